package com.dalbenex.dalbenexSDK

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.StrictMode

import com.dalbenex.dalbenexSDK.db.SdkState
import com.dalbenex.dalbenexSDK.db.WebViewData
import com.dalbenex.dalbenexSDK.managers.ClientAuthManager
import com.dalbenex.dalbenexSDK.ui.MainActivity

/**
 * Before any launch, the `SdkState` app id and an app token that decrypts to at least ten parts
 * are needed; otherwise `launch` throws.
 */
class AppSdkInterface(val context: Context, val appToken: String) {

    private val TAG = AppSdkInterface::class.java.simpleName


    fun startDalbenexStore() {

        launch(Intent(this.context, MainActivity::class.java))
    }

    /**
     * @param deepLink The URL in which the WebView should open.
     */
    fun startDalbenexStoreWithDeepLink(deepLink: String) {

        launch(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink), this.context, MainActivity::class.java))
    }

    private fun launch(intent: Intent) {

        // Must run before `ClientAuthManager` is built, because its key and secret lookups
        // dereference this data with `!!`.
        SdkState.setwebViewData(WebViewData(appToken))

        // The login may use network or disk, so it runs on a thread of its own, not on the calling
        // (main) thread, whose policy stays as it was; the activity starts on the main thread.
        Thread {
            // Allows all thread operations, so the synchronous login below can run on this thread
            // without StrictMode violations.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)

            // The result is stored for every launch, and the activity starts even when login fails.
            SdkState.isClientAuthSuccessful = ClientAuthManager(this.context).login()

            Handler(Looper.getMainLooper()).post { this.context.startActivity(intent) }
        }.start()
    }
}
