// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the language code that its web pages
// take, such as en-us.
package com.dranotix.presencesdk.util;

import android.content.Context;

import java.util.Locale;

public class LocaleHelper {
    public static String getLocaleForWeb(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);
        return locale.getCountry().isEmpty() ? language : language + "-" + locale.getCountry().toLowerCase(Locale.ROOT);
    }
}
