/*
 * Assembles the HTTP stack for the settings API. The environment and host come from a
 * CcpApiHostDefinition created with the builder. Every client starts from a base builder that adds
 * full body logging in dev and qc. The API client then adds a header interceptor whose values are
 * read from SdkState at build time. buildBasicClient gives a client without those headers, and
 * buildImageDownloadRequest gives a plain request for a given URL.
 */
package com.dalbenex.dalbenexSDK.services.api

import com.dalbenex.dalbenexSDK.db.SdkState

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CcpApiDefinitionBuilder {

    private val ccpApiHostDefinition = CcpApiHostDefinition()

    fun buildCcpApiDefinition(): CcpApiDefinition {
         return buildRetrofit().create(CcpApiDefinition::class.java)
    }

    fun buildBasicClient(): OkHttpClient {
        return buildBaseOkHttpClient().build()
    }

    fun buildImageDownloadRequest(imageUrl: String): Request {
        return Request.Builder().url(imageUrl).build()
    }

    private fun buildRetrofit(): Retrofit {
        val builder = Retrofit.Builder()

        // With no host for the environment, no base URL, converter or client is set, and
        // Retrofit's build throws because a base URL is required.
        if (null != ccpApiHostDefinition.host) {
            builder.baseUrl(ccpApiHostDefinition.host)
                .addConverterFactory(GsonConverterFactory.create())
                .client(buildCcpApiClient())
        }

        return builder.build()
    }

    private fun buildCcpApiClient(): OkHttpClient {
        return buildBaseOkHttpClient()
            .addInterceptor(buildHeadersInterceptor())
            .build()
    }

    /**
     * Values are captured once here, so a token or site id set in SdkState later is not seen by
     * this client; a missing site id or token becomes an empty string.
     */
    private fun buildHeadersInterceptor(): CcpApiHeadersInterceptor {
        var appId = SdkState.appId
        var siteId  = SdkState.getwebViewData()?.siteId ?: ""
        var accessToken = SdkState.getAccessTokenData()?.accessToken ?: ""

        return CcpApiHeadersInterceptor(appId,siteId,accessToken)
    }

    private fun buildBaseOkHttpClient(): OkHttpClient.Builder {
        val httpClientBuilder = OkHttpClient.Builder()

        // Full body logging only in the non-production environments
        if (ccpApiHostDefinition.env == "dev" || ccpApiHostDefinition.env == "qc") {
            val logger = HttpLoggingInterceptor()
            logger.level = HttpLoggingInterceptor.Level.BODY
            httpClientBuilder.addInterceptor(logger)
        }

        return httpClientBuilder
    }
}
