/*
 * Sends two GET requests to a local MockWebServer through an OkHttp client that carries
 * CcpApiHeadersInterceptor, then checks the headers it adds. The app and site ids arrive as given,
 * the token gains a Bearer prefix, and the content type is JSON. X-FRG-SI must be present, and
 * X-FRG-RC must differ between the two requests.
 */
package com.dalbenex.dalbenexSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.dalbenex.dalbenexSDK.services.api.CcpApiHeadersInterceptor;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CcpApiHeadersInterceptorTest {
    @Test
    public void everyRequestCarriesTheAppSiteAndTokenHeaders() throws Exception {
        // try-with-resources shuts the server down even when an assert fails.
        try (MockWebServer server = new MockWebServer()) {
            // One queued response for each of the two calls.
            server.enqueue(new MockResponse().setBody("{}"));
            server.enqueue(new MockResponse().setBody("{}"));
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new CcpApiHeadersInterceptor("app-1", "site-9", "tok")).build();
            // Closing each response frees its connection before the next call.
            client.newCall(new Request.Builder().url(server.url("/settings")).build()).execute().close();
            client.newCall(new Request.Builder().url(server.url("/settings")).build()).execute().close();

            RecordedRequest first = server.takeRequest();
            RecordedRequest second = server.takeRequest();
            assertEquals("app-1", first.getHeader("X-FRG-AI"));
            assertEquals("site-9", first.getHeader("X-FRG-ST"));
            assertEquals("Bearer tok", first.getHeader("X-FRG-CT"));
            assertEquals("application/json", first.getHeader("Content-Type"));
            assertNotNull(first.getHeader("X-FRG-SI"));
            // X-FRG-RC must change from one request to the next, so two calls are needed to see
            // it.
            assertNotEquals(first.getHeader("X-FRG-RC"), second.getHeader("X-FRG-RC"));
        }
    }
}
