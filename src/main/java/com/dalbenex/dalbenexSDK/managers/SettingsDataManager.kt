/*
 * Loads the site logo in two asynchronous steps that construction starts: a Retrofit call for the
 * site settings, then an OkHttp download of the chosen logo path resolved against the image host.
 * The OkHttp callback runs on a background thread, so the bitmap reaches siteLogoLiveData through
 * postValue. A failure at either step is only logged.
 */
package com.dalbenex.dalbenexSDK.managers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.lifecycle.MutableLiveData

import com.dalbenex.dalbenexSDK.db.SdkState
import com.dalbenex.dalbenexSDK.models.CcpApiSettingsResponse
import com.dalbenex.dalbenexSDK.services.api.CcpApiClient
import com.dalbenex.dalbenexSDK.services.api.CcpApiDefinitionBuilder
import com.dalbenex.dalbenexSDK.services.api.CcpApiHostDefinition

import java.io.IOException

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response as HttpResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches the site logo once, when built: the site settings name its path on the image host.
 * The LiveData holds null until a logo has come, and stays null when none can be had.
 */
class SettingsDataManager {

    private val TAG = SettingsDataManager::class.java.simpleName

    val siteLogoLiveData = MutableLiveData<Bitmap>(null)

    init {
        try {
            // When SdkState has no web view data, the call goes out with a null siteId.
            CcpApiClient().ccpApiDefinition.getUralSettings(SdkState.getwebViewData()?.siteId)
                .enqueue(object : Callback<CcpApiSettingsResponse> {
                    override fun onResponse(call: Call<CcpApiSettingsResponse>, response: Response<CcpApiSettingsResponse>) {
                        val logos = response.body()?.settings?.site?.assets?.logos
                        // Medium is preferred, then large, then small; a null body or no logos
                        // gives null, and fetchLogo then does nothing.
                        fetchLogo(logos?.mediumLogo ?: logos?.largeLogo ?: logos?.smallLogo)
                    }

                    override fun onFailure(call: Call<CcpApiSettingsResponse>, t: Throwable) {
                        Log.d(TAG, "Site settings unavailable: ${t.message}")
                    }
                })
        } catch (e: Exception) {
            // an environment without an API host
            Log.d(TAG, "Site settings unavailable: ${e.message}")
        }
    }

    private fun fetchLogo(logoPath: String?) {
        // resolve follows URL rules, so a path starting with "/" replaces the host's whole path; a
        // missing or unparsable host returns before any request.
        val url = logoPath?.let { CcpApiHostDefinition().imageHost?.toHttpUrlOrNull()?.resolve(it) } ?: return
        val builder = CcpApiDefinitionBuilder()

        builder.buildBasicClient().newCall(builder.buildImageDownloadRequest(url.toString()))
            .enqueue(object : okhttp3.Callback {
                override fun onResponse(call: okhttp3.Call, response: HttpResponse) {
                    // use closes the response on every branch.
                    response.use {
                        // A non-success status, an empty body or bytes that do not decode give
                        // null, and the LiveData keeps its current value.
                        val bitmap = if (it.isSuccessful) it.body?.byteStream()?.let(BitmapFactory::decodeStream) else null
                        if (bitmap != null) {
                            siteLogoLiveData.postValue(bitmap)
                        }
                    }
                }

                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    Log.d(TAG, "Site logo unavailable: ${e.message}")
                }
            })
    }
}
