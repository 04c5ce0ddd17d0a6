/*
 * Stand-in for the store's client-auth library (com.dalbenex.clientauth), a sign-in service that
 * can't be had here. It talks to no server: it issues clients and access tokens itself. A client
 * token is the HMAC of the host, app id and client id under the app key and secret, so a client
 * issued for another host or app, or one whose token was altered, is refused.
 */
package com.dalbenex.clientauth

import com.dalbenex.clientauth.models.response.AccessTokenData

import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class ClientAuth(
    private val host: String?,
    private val appId: String?,
    private val appKey: String?,
    private val appSecret: String?,
    private val callback: ClientAuthCallback
) {

    interface ClientAuthCallback {
        fun onNewClientToken(clientToken: String?, clientId: String?)
    }

    class AccessTokenRetrieveException(message: String) : Exception(message)

    private var clientToken: String? = null
    private var clientId: String? = null

    fun setClientToken(clientToken: String?, clientId: String?) {
        this.clientToken = clientToken
        this.clientId = clientId
    }

    /**
     * Issues an access token for the client set; without one, first issues a new client and hands
     * it to the callback. Throws for a client whose token this service did not issue.
     */
    @Throws(AccessTokenRetrieveException::class)
    fun forceAccessTokenRefresh(): AccessTokenData {
        val id = clientId
        if (id == null || clientToken == null) {
            val newId = UUID.randomUUID().toString()
            setClientToken(sign(newId), newId)
            callback.onNewClientToken(clientToken, clientId)
        } else if (clientToken != sign(id)) {
            throw AccessTokenRetrieveException("Client $id refused")
        }
        return AccessTokenData(UUID.randomUUID().toString())
    }

    private fun sign(clientId: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("$appKey:$appSecret".toByteArray(), "HmacSHA256"))
        val signature = mac.doFinal("$host|$appId|$clientId".toByteArray())
        return Base64.getUrlEncoder().withoutPadding().encodeToString(signature)
    }
}
