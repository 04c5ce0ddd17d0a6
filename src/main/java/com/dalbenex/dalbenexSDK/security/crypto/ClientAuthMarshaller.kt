/*
 * Stores the client id and token as strings over ByteStorage, converting to and from UTF-8 bytes;
 * it keeps no copy in memory, so each get reads the store afresh.
 */
package com.dalbenex.dalbenexSDK.security.crypto

import android.content.Context

import com.dalbenex.dalbenexSDK.storage.ByteStorage

/**
 * The client id and token as UTF-8 bytes in `ByteStorage` under "client_id" and "client_token";
 * setting null removes the key.
 */
class ClientAuthMarshaller(context: Context) {

    /**
     * These keys are shared with every ByteStorage instance, since all of them use the same
     * preferences file.
     */
    private val CLIENT_ID = "client_id"
    private val CLIENT_TOKEN = "client_token"

    private val storage = ByteStorage(context)

    fun getClientId(): String? {
        return read(CLIENT_ID)
    }

    fun getClientToken(): String? {
        return read(CLIENT_TOKEN)
    }

    fun setClientId(clientId: String?) {
        write(CLIENT_ID, clientId)
    }

    fun setClientToken(clientToken: String?) {
        write(CLIENT_TOKEN, clientToken)
    }

    private fun read(key: String): String? {
        // A missing key gives null, not an empty string.
        return storage.get(key)?.toString(Charsets.UTF_8)
    }

    private fun write(key: String, value: String?) {
        if (value == null) {
            storage.remove(key)
        } else {
            storage.put(key, value.toByteArray(Charsets.UTF_8))
        }
    }
}
