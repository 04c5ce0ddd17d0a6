package com.belravel.testsupport;

import com.belravel.nba.mobileapp.R;

import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Starts a MockWebServer as the app's server, at the host and port that config_base_url names. While
 * another process holds that port (the server stand-in, another test run) it waits, up to two minutes.
 */
public final class ConfigServer {
    private ConfigServer() {
    }

    public static void start(MockWebServer server) throws Exception {
        URI base = URI.create(RuntimeEnvironment.getApplication().getString(R.string.config_base_url));
        // The deadline is two minutes from now.
        long deadline = System.currentTimeMillis() + 120_000;
        // config_base_url must name an explicit port. Otherwise getPort() is -1 and
        // InetSocketAddress throws IllegalArgumentException.
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(base.getHost()), base.getPort());
        while (true) {
            try (ServerSocket probe = new ServerSocket()) {
                // Lets the probe bind while an earlier closed connection on the port lingers, so
                // only a live listener counts as busy.
                probe.setReuseAddress(true);
                probe.bind(address);
            } catch (BindException busy) {
                // Once past the deadline, the last BindException is rethrown instead of waiting
                // again.
                if (System.currentTimeMillis() > deadline) throw busy;
                Thread.sleep(250);
                continue;
            }
            // The probe is already closed by try-with-resources, so the server can bind the same
            // address.
            server.start(address.getAddress(), address.getPort());
            return;
        }
    }
}
