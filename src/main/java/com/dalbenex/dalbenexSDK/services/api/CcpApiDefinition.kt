/*
 * Declares the settings endpoint: a GET whose site id fills the path segment and which returns a
 * call for the settings response.
 */
package com.dalbenex.dalbenexSDK.services.api

import com.dalbenex.dalbenexSDK.models.CcpApiSettingsResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface CcpApiDefinition {
    @GET("settings/v1/iris/settings/{siteId}/hp")
    fun getUralSettings(@Path("siteId") siteId: String?): Call<CcpApiSettingsResponse>
}
