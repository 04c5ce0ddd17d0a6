/*
 * Stamps the SDK's headers onto every request through an OkHttp client. App id, site id and access
 * token are fixed at construction. The token is sent in bearer form, each request gets two fresh
 * random UUIDs in separate headers, and the content type is always declared as JSON.
 */
package com.dalbenex.dalbenexSDK.services.api

import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Response

class CcpApiHeadersInterceptor(
    private val appId: String,
    private val siteId: String,
    private val accessToken: String
) : Interceptor {

    private val TAG = CcpApiHeadersInterceptor::class.java.simpleName

    private val APP_ID_HEADER = "X-FRG-AI"
    private val CONTENT_TYPE_HEADER = "Content-Type"
    private val CONTENT_TYPE = "application/json"
    private val RC_HEADER = "X-FRG-RC"
    private val SITE_HEADER = "X-FRG-ST"
    private val SESSION_HEADER = "X-FRG-SI"
    private val ACCESS_TOKEN_HEADER = "X-FRG-CT"
    private val CT_BEARER_HEADER_TOKEN_FORMAT = "Bearer %s"

    /**
     * addHeader appends rather than replaces, so a header already present on the request is sent
     * twice.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestWithHeaders = chain.request().newBuilder()
            .addHeader(APP_ID_HEADER, appId)
            .addHeader(RC_HEADER, UUID.randomUUID().toString())
            .addHeader(SITE_HEADER, siteId)
            .addHeader(SESSION_HEADER, UUID.randomUUID().toString())
            .addHeader(ACCESS_TOKEN_HEADER, String.format(CT_BEARER_HEADER_TOKEN_FORMAT,accessToken))
            .addHeader(CONTENT_TYPE_HEADER, CONTENT_TYPE)
            .build()

        return chain.proceed(requestWithHeaders)
    }
}
