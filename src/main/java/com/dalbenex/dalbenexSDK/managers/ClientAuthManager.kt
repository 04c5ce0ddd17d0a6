/*
 * Obtains an access token through the ClientAuth library and keeps the client token and id it
 * depends on. Construction reads the app id from SdkState and decrypts an environment-specific app
 * key and secret, so SdkState's web view data must already be set. login() seeds ClientAuth with
 * any stored client credentials, forces a token refresh and records the result in SdkState; if
 * retrieval fails it deletes the stored credentials and retries once. Credentials issued by the
 * library arrive through onNewClientToken and are saved.
 */
package com.dalbenex.dalbenexSDK.managers

import android.content.Context
import android.util.Log

import com.dalbenex.clientauth.ClientAuth
import com.dalbenex.clientauth.models.ClientInformation
import com.dalbenex.dalbenex.fanaticswebview.R
import com.dalbenex.dalbenexSDK.db.SdkState
import com.dalbenex.dalbenexSDK.security.crypto.ClientAuthMarshaller
import com.dalbenex.dalbenexSDK.services.api.CcpApiHostDefinition
import com.dalbenex.dalbenexSDK.storage.ByteStorage
import com.dalbenex.dalbenexSDK.utils.crypto.AESEncrytion

class ClientAuthManager(private val context: Context): ClientAuth.ClientAuthCallback {

    private val TAG = ClientAuthManager::class.java.simpleName
    /**
     * Declared before appKey and appSecret because their initializers call decryptToken with these
     * two values; moving them below would leave them unset during construction.
     */
    private val cryptoTool: AESEncrytion = AESEncrytion()
    private val ALGORITHM_SCHEME_PADDING = "AES/ECB/PKCS5Padding"

    private val appId = SdkState.appId
    private val appKey = getAppKey()
    private val appSecret = getAppSecret()
    private val ccpApiHostInfo = CcpApiHostDefinition()
    /**
     * Receives this manager as its callback, so new client credentials it issues reach
     * onNewClientToken.
     */
    private val ca = ClientAuth(
            ccpApiHostInfo.clientAuthHost,
            appId,
            appKey,
            appSecret,
            this
    )
    private val dalbenexStorageManager = DalbenexStorageManager(ByteStorage(context))

    override fun onNewClientToken(clientToken: String?, clientId: String?) {
        persistClientInfoToStorage(ClientInformation(clientToken, clientId)) // persist new client token/id
    }

    /**
     * Returns true only when a refresh yields non-null token data, and false on every caught
     * failure; it blocks, which is why AppSdkInterface calls it on a separate thread.
     */
    fun login(): Boolean {
        try {
            val clientInfo = getClientInfoFromStorage()
            if (clientInfo != null) { // get existing clientId and clientToken if possible
                Log.d(TAG, "Client info found. Attempting login...")
                ca.setClientToken(
                        clientInfo.clientToken,
                        clientInfo.clientId
                )
            }

            SdkState.setAccessTokenData(ca.forceAccessTokenRefresh())
            return SdkState.getAccessTokenData() != null

        } catch (e: ClientAuth.AccessTokenRetrieveException) {
            /**
             * Clear the stored client info and retry with a new client
             */
            Log.d(TAG, "Login Unsuccessful: Retrying with new client_token and client_id")

            // A fresh instance shadows the field, so the retry starts without the stored client
            // token that may have been set on the field's instance above.
            val ca = ClientAuth(
                    ccpApiHostInfo.clientAuthHost,
                    appId,
                    appKey,
                    appSecret,
                    this
            )

            // The retry happens only if both keys are deleted; otherwise control falls through to
            // return false.
            val clientIdCleared = this.dalbenexStorageManager.deleteKey("client_id")
            val clientTokenCleared = this.dalbenexStorageManager.deleteKey("client_token")

            if (clientIdCleared && clientTokenCleared) {
                // A failed retry is a failed login too; the catch below does not reach it here.
                try {
                    SdkState.setAccessTokenData(ca.forceAccessTokenRefresh())
                    return SdkState.getAccessTokenData() != null
                } catch (retryError: Exception) {
                    retryError.printStackTrace()
                    Log.d(TAG, "Login unsuccessful after retry: ${retryError.message}")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "Login unsuccessful: ${e.message}")
        }

        return false
    }

    /**
     * Yields credentials only when both keys exist in storage and ClientAuthMarshaller returns
     * both non-null; presence is checked through the storage manager, but the values are read
     * through the marshaller.
     */
    private fun getClientInfoFromStorage(): ClientInformation? {
        val clientAuthMarshaller = ClientAuthMarshaller(this.context)

        if (!this.dalbenexStorageManager.containsKey("client_id")
            || !this.dalbenexStorageManager.containsKey("client_token")
        ) {
            Log.d(TAG, "Client info not found in storage")
            return null
        }

        val clientId = clientAuthMarshaller.getClientId()
        val clientToken = clientAuthMarshaller.getClientToken()

        if (clientId == null || clientToken == null) {
            Log.d(TAG, "Client info not found in storage")
            return null
        }

        Log.d(TAG, "Found client info in storage")
        return ClientInformation(clientToken, clientId)
    }

    /**
     * Writes through the marshaller, then confirms both keys exist via the storage manager; a
     * failed check is only logged, never reported to the caller.
     */
    private fun persistClientInfoToStorage(clientInfo: ClientInformation) {

        val cam = ClientAuthMarshaller(this.context)
        cam.setClientToken(clientInfo.clientToken)
        cam.setClientId(clientInfo.clientId)

        if (!this.dalbenexStorageManager.containsKey("client_id")
            || !this.dalbenexStorageManager.containsKey("client_token")
        ) {
            Log.d(TAG, "Unsuccessful persist")
            return
        }

        Log.d(TAG, "Successful persist")
    }

    private fun getAppKey(): String {

        val env = SdkState.getwebViewData()!!.env
        // For example, env "qc" selects R.string.app_key_qc; an unrecognised env yields an empty
        // string, which is still passed to decryptToken.
        val appKey: String = when (env) {
            "dev" -> this.context.getString(R.string.app_key_dev)
            "qc" -> this.context.getString(R.string.app_key_qc)
            "prod" -> this.context.getString(R.string.app_key_prod)
            else -> ""
        }

        return this.cryptoTool.decryptToken(appKey, ALGORITHM_SCHEME_PADDING)
    }

    private fun getAppSecret(): String {

        val env = SdkState.getwebViewData()!!.env
        val appSecret: String = when (env) {
            "dev" -> this.context.getString(R.string.app_secret_dev)
            "qc" -> this.context.getString(R.string.app_secret_qc)
            "prod" -> this.context.getString(R.string.app_secret_prod)
            else -> ""
        }

        return this.cryptoTool.decryptToken(appSecret, ALGORITHM_SCHEME_PADDING)
    }
}
