// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the Base64 form of a text, as its web
// links carry it in a query value (URL-safe alphabet, one line).
package com.dranotix.presencesdk.util

import android.util.Base64

fun String.toBase64Encoded(): String =
    Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)
