/*
 * Checks SystemUtils' connection type against networks set as active on Robolectric's
 * ConnectivityManager shadow. It also checks the device type, both on the default screen and on an
 * xlarge medium-density screen chosen by resource qualifiers.
 */
package com.valdano.android.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SystemUtils.CONNECTION_TYPE typeWith(NetworkInfo network) {
        // getConnectionType reads the active network set on the shadow here; null stands for no
        // active network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network);
        return SystemUtils.getConnectionType(context);
    }

    private static NetworkInfo network(int type, int subType, boolean connected) {
        // Detailed state and state both follow connected. The network is always marked available,
        // so only the connected flag varies between cases.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, subType, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void connectionTypeFollowsTheActiveNetwork() {
        assertEquals(SystemUtils.CONNECTION_TYPE.WIFI, typeWith(network(ConnectivityManager.TYPE_WIFI, 0, true)));
        // The LTE and HSPAP mobile subtypes both map to 4G and EDGE maps to 3G. Some checks
        // compare the enum, others its getType string.
        assertEquals("4G", typeWith(network(ConnectivityManager.TYPE_MOBILE, SystemUtils.NETWORK_TYPE_LTE, true)).getType());
        assertEquals(SystemUtils.CONNECTION_TYPE.G4, typeWith(network(ConnectivityManager.TYPE_MOBILE, SystemUtils.NETWORK_TYPE_HSPAP, true)));
        assertEquals("3G", typeWith(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true)).getType());
        // A disconnected Wi-Fi network counts as none, as does having no active network at all.
        assertEquals(SystemUtils.CONNECTION_TYPE.NONE, typeWith(network(ConnectivityManager.TYPE_WIFI, 0, false)));
        assertEquals(SystemUtils.CONNECTION_TYPE.NONE, typeWith(null));
    }

    @Test
    public void phoneByDefault() {
        // The default Robolectric screen reports a phone.
        assertEquals("phone", SystemUtils.getDeviceType(context));
    }

    /**
     * The xlarge-mdpi qualifiers switch the configuration to an extra-large medium-density screen
     * for this test alone.
     */
    @Test
    @Config(qualifiers = "xlarge-mdpi")
    public void xlargeMediumDensityScreenIsATablet() {
        assertEquals("tablet", SystemUtils.getDeviceType(context));
    }
}
