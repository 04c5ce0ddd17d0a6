package com.belravel.nba.mobile.util.urlresolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YCUrlResolverTest {
    /** Answers its feature with an intent of its own name, carrying the link's "id". */
    private static AbstractYcUrlResolver resolver(String name, String feature) {
        return new AbstractYcUrlResolver() {
            @Override
            public Intent resolve(YCUrl ycUrl, Context context) {
                // The action names the resolver that answered, and the id extra shows that the
                // link's query reached it.
                return new Intent(name).putExtra("id", ycUrl.getQueryParameter("id"));
            }

            @Override
            public String[] getFeatures() {
                return new String[]{feature};
            }
        };
    }

    @Test
    public void plainAddKeepsTheFirstResolverAndOverrideReplacesIt() {
        YCUrlResolver urls = YCUrlResolver.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        urls.addFeatureResolver(resolver("first", "T_ADD"));
        urls.addFeatureResolver(resolver("second", "T_ADD"));
        // A second plain add for the same feature leaves the first resolver in place.
        assertEquals("first", urls.resolveUrl(new YCUrl("yc://feature/T_ADD?id=7"), activity, URLResolver.LaunchType.DO_NOT_LAUNCH).getAction());

        // Override does replace it, and the string form intentForUrl reaches the same resolver
        // with id 7 passed through.
        urls.addOrOverrideFeatureResolver(resolver("third", "T_ADD"));
        Intent intent = urls.intentForUrl("yc://feature/T_ADD?id=7", activity, URLResolver.LaunchType.DO_NOT_LAUNCH);
        assertEquals("third", intent.getAction());
        assertEquals("7", intent.getStringExtra("id"));
        // DO_NOT_LAUNCH returns the intent without starting it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void actionLinksGoToActionResolversOnly() {
        YCUrlResolver urls = YCUrlResolver.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        urls.addActionResolver(resolver("act", "T_ACTION"));
        // A resolver added for actions does not answer the feature form of the same name.
        assertNull(urls.resolveUrl(new YCUrl("yc://feature/T_ACTION"), activity, URLResolver.LaunchType.DO_NOT_LAUNCH));
        // The two-argument form only answers the intent; its caller starts it.
        assertEquals("act", urls.resolveUrl(new YCUrl("yc://action/T_ACTION"), activity).getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void replaceTopStartsTheScreenAndClosesTheCurrentOne() {
        YCUrlResolver urls = YCUrlResolver.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        urls.addFeatureResolver(resolver("replacing", "T_REPLACE"));
        // REPLACE_TOP starts the resolved intent and finishes the activity it was given.
        urls.resolveUrl(new YCUrl("yc://feature/T_REPLACE"), activity, URLResolver.LaunchType.REPLACE_TOP);
        assertEquals("replacing", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
