package com.dalbenex.dalbenexSDK.storage

import android.content.Context
import android.util.Base64

/**
 * Byte values by key in the app's private preferences; every instance reads and writes the same
 * store. Writes are committed before they return.
 */
class ByteStorage(context: Context) {

    private val preferences = context.getSharedPreferences("dalbenex_storage", Context.MODE_PRIVATE)

    fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    fun get(key: String): ByteArray? {
        // Stored as Base64 text because preferences hold no byte arrays; NO_WRAP on both sides
        // keeps the strings free of line breaks.
        return preferences.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) }
    }

    fun put(key: String, value: ByteArray): Boolean {
        // commit writes before returning and reports whether the write succeeded.
        return preferences.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit()
    }

    fun remove(key: String): Boolean {
        return preferences.edit().remove(key).commit()
    }
}
