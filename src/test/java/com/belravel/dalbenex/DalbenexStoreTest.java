/*
 * Drives the helper activity that turns an encrypted app token into a logged-in store. Each test
 * builds a token, launches DalbenexHelperActivity and waits for its login to start MainActivity,
 * then checks the web view, the bars and the stored client. The token's '~'-separated parts set
 * the store host and the bar colours. SdkState.INSTANCE and ClientAuthMarshaller keep the login
 * state between launches, so a second launch in the same test sees the client the first one
 * stored.
 */
package com.belravel.dalbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalbenex.dalbenex.fanaticswebview.R;
import com.dalbenex.dalbenexSDK.db.SdkState;
import com.dalbenex.dalbenexSDK.security.crypto.ClientAuthMarshaller;
import com.dalbenex.dalbenexSDK.ui.MainActivity;
import com.dalbenex.dalbenexSDK.utils.crypto.AESEncrytion;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DalbenexStoreTest {
    /** Token parts: host, league, team, site, app type, env, primary, team name, secondary, league name. */
    private static final String LIGHT = "store.example~1~22~333~app~qc~F4F4F4~Team~#103060~League";
    private static final String DARK = "store.example~1~22~333~app~qc~#102030~Team~#F0E0D0~League";

    /**
     * Robolectric's application, used as the context for the helper intents and for reading the
     * stored client.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Encrypts the parts '0'-padded to whole AES blocks, as an app token is. */
    private static String token(String parts) {
        // With "AES/ECB/NoPadding" the cipher takes only whole 16-byte blocks, so the text is
        // filled out with '0' first. LIGHT is 56 characters long, so eight '0's bring it to 64.
        StringBuilder padded = new StringBuilder(parts);
        while (padded.length() % 16 != 0) padded.append('0');
        return new AESEncrytion().encryptToken(padded.toString(), "AES/ECB/NoPadding");
    }

    private Intent helperIntent(String parts) {
        Intent intent = new Intent(app, DalbenexHelperActivity.class).putExtra(DalbenexHelperActivity.FROM_YC, true);
        // Passing null parts leaves the token out, which the missing-token test relies on.
        return parts == null ? intent : intent.putExtra(DalbenexHelperActivity.DALBENEX_TOKEN, token(parts));
    }

    /** Runs the helper as the app starts it; returns what it started once the login is done. */
    private Intent launchHelper(Intent intent) {
        // setup() runs the activity up to resume. The helper is already finishing by then, while
        // its login carries on off the main thread, so the started intent may not exist yet.
        DalbenexHelperActivity helper = Robolectric.buildActivity(DalbenexHelperActivity.class, intent).setup().get();
        assertTrue(helper.isFinishing());
        Intent started = shadowOf(helper).getNextStartedActivity();
        // Polls up to 100 times, 10 ms apart (about one second), and idles the main looper each
        // round so work posted back by the login runs. Returns null if nothing was started in that
        // time.
        for (int i = 0; i < 100 && started == null; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(helper).getNextStartedActivity();
        }
        return started;
    }

    private MainActivity openStore(Intent started) {
        // Robolectric records started activities but does not run them, so the store is built from
        // the captured intent after checking that it targets MainActivity.
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    private static String loadedUrl(MainActivity store) {
        // The URL most recently handed to the web view's loadUrl, as recorded by its shadow.
        return shadowOf((WebView) store.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static int logoColor(MainActivity store) {
        ImageView logo = store.findViewById(R.id.logo_button);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // Also asserts the logo is shown, then reads the solid colour of its GradientDrawable.
        return ((GradientDrawable) logo.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void storeOpensOnTheTokensHostAndASecondLaunchReusesTheStoredClient() {
        // The login runs off the main thread, whose policy stays as it was.
        StrictMode.ThreadPolicy strict = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(strict);
        MainActivity store = openStore(launchHelper(helperIntent(LIGHT)));
        // Policies are compared by their string form, which shows the helper's background login
        // left the caller's network detection in place.
        assertEquals(strict.toString(), StrictMode.getThreadPolicy().toString());
        // Returns the thread to a lax policy so the detection set above does not carry into the
        // remaining steps.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        // The host comes from the token's first part, and "_s=mobapp" is added as the query.
        assertEquals("https://store.example?_s=mobapp", loadedUrl(store));
        assertTrue(SdkState.INSTANCE.isClientAuthSuccessful());
        assertNotNull(SdkState.INSTANCE.getAccessTokenData());
        // A new marshaller reads back what the login persisted, not an object the login itself
        // held.
        ClientAuthMarshaller stored = new ClientAuthMarshaller(app);
        String clientId = stored.getClientId();
        assertNotNull(clientId);
        assertNotNull(stored.getClientToken());
        // Primary F4F4F4 counts as light, so the logo is drawn in dark 0xFF202020.
        assertEquals(0xFF202020, logoColor(store)); // the dark default logo on a light bar

        // The second launch carries a deep link, which replaces the bare host and still gets the
        // "_s=mobapp" query. The unchanged client id shows that the stored client was reused
        // rather than registered again.
        Intent withDeepLink = helperIntent(LIGHT)
                .putExtra(DalbenexHelperActivity.DALBENEX_DEEP_LINK, "https://store.example/shop/jerseys");
        store = openStore(launchHelper(withDeepLink));
        assertEquals("https://store.example/shop/jerseys?_s=mobapp", loadedUrl(store));
        assertTrue(SdkState.INSTANCE.isClientAuthSuccessful());
        assertEquals(clientId, stored.getClientId());
    }

    @Test
    public void helperWithoutFromYcOrWithoutTokenStartsNothing() {
        Intent notFromApp = new Intent(app, DalbenexHelperActivity.class)
                .putExtra(DalbenexHelperActivity.DALBENEX_TOKEN, token(LIGHT));
        // Only create() is run: without FROM_YC the helper finishes right there and starts
        // nothing.
        DalbenexHelperActivity helper = Robolectric.buildActivity(DalbenexHelperActivity.class, notFromApp).create().get();
        assertTrue(helper.isFinishing());
        assertNull(shadowOf(helper).getNextStartedActivity());

        // With FROM_YC but no token, the polling runs out and returns null, and no client gets
        // stored.
        assertNull(launchHelper(helperIntent(null)));
        assertNull(new ClientAuthMarshaller(app).getClientId());
    }

    @Test
    public void refusedStoredClientIsReplacedByANewOne() {
        // Seeds the store with a client and token the server never issued. After the login both
        // values differ, so the refused client was replaced.
        ClientAuthMarshaller stored = new ClientAuthMarshaller(app);
        stored.setClientId("old-client");
        stored.setClientToken("token-not-issued");

        assertNotNull(launchHelper(helperIntent(LIGHT)));
        assertTrue(SdkState.INSTANCE.isClientAuthSuccessful());
        assertNotEquals("old-client", stored.getClientId());
        assertNotEquals("token-not-issued", stored.getClientToken());
    }

    @Test
    public void darkPrimaryColourColoursTheStatusBarAndALightOneLeavesItTranslucent() {
        MainActivity dark = openStore(launchHelper(helperIntent(DARK)));
        // The dark primary #102030 becomes the opaque status bar colour, with
        // FLAG_TRANSLUCENT_STATUS cleared. It also colours the toolbar, while the secondary
        // colours the title.
        assertEquals(0xFF102030, dark.getWindow().getStatusBarColor());
        assertEquals(0, dark.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Toolbar toolbar = dark.findViewById(R.id.toolbar);
        assertEquals(0xFF102030, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(0xFFF0E0D0, ((TextView) dark.findViewById(R.id.title_text)).getCurrentTextColor());
        // On a dark bar the logo switches to its light colour 0xFFF2F2F2.
        assertEquals(0xFFF2F2F2, logoColor(dark)); // the light default logo on a dark bar

        MainActivity light = openStore(launchHelper(helperIntent(LIGHT)));
        // A light primary sets the translucent status flag and is not used as the status bar
        // colour.
        assertNotEquals(0, light.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        assertNotEquals(0xFFF4F4F4, light.getWindow().getStatusBarColor());
    }

    @Test
    public void bottomButtonsLoadAccountCartAndHomeAndBackLeavesTheStore() {
        MainActivity store = openStore(launchHelper(helperIntent(LIGHT)));
        BottomNavigationView navigation = store.findViewById(R.id.bottomNavigationView);
        // Each bottom item loads its page on the token's host: the cart, the login page with
        // "/account" as its next path, and the bare host for home, all without the "_s" query.
        navigation.setSelectedItemId(R.id.webCartBtn);
        assertEquals("https://store.example/cart", loadedUrl(store));
        navigation.setSelectedItemId(R.id.webAcctBtn);
        assertEquals("https://store.example/login?nextPathname=/account", loadedUrl(store));
        navigation.setSelectedItemId(R.id.bottomNavHomeBtn);
        assertEquals("https://store.example", loadedUrl(store));

        ShadowWebView web = shadowOf((WebView) store.findViewById(R.id.webview));
        // With history, Back calls goBack once and keeps the store open. Once the shadow reports
        // no history, Back finishes the activity instead.
        web.setCanGoBack(true);
        store.findViewById(R.id.webBackBtn).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(store.isFinishing());
        web.setCanGoBack(false);
        store.findViewById(R.id.webBackBtn).performClick();
        assertTrue(store.isFinishing());
    }
}
