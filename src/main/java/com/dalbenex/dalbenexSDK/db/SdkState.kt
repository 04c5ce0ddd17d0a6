/*
 * Keeps process-wide SDK state in one mutable singleton: the app id, the token-derived web view
 * data set before login, the access token data login stores, and whether login succeeded.
 */
package com.dalbenex.dalbenexSDK.db

import com.dalbenex.clientauth.models.response.AccessTokenData

object SdkState {

    var appId = "YOUR_APP_ID"
    private var webViewData: WebViewData? = null
    private var accessTokenData: AccessTokenData? = null
    var isClientAuthSuccessful = false

    fun getwebViewData(): WebViewData? {
        return webViewData
    }

    fun setwebViewData(data: WebViewData) {
        webViewData = data
    }

    fun getAccessTokenData(): AccessTokenData? {
        return accessTokenData
    }

    fun setAccessTokenData(accessTokenData: AccessTokenData) {
        this.accessTokenData = accessTokenData
    }
}
