/*
 * Gives the UI the web view data and a site logo stream. The web view data is read from SdkState
 * on first request and cached here, while the logo LiveData comes from a SettingsDataManager this
 * view model creates.
 */
package com.dalbenex.dalbenexSDK.models.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.dalbenex.dalbenexSDK.db.SdkState
import com.dalbenex.dalbenexSDK.db.WebViewData
import com.dalbenex.dalbenexSDK.managers.SettingsDataManager

class MainViewModel: ViewModel() {

    private val sdkState = SdkState
    private var data: WebViewData? = null
    private val siteDataManager = SettingsDataManager()

    /**
     * A null from SdkState is not cached, so later calls ask again until a value exists.
     */
    fun getData(): WebViewData? {
        if(null == data){
            data = sdkState.getwebViewData()
        }
        return data
    }

    fun getSiteLogoLiveData(): LiveData<Bitmap> {
        return siteDataManager.siteLogoLiveData
    }
}
