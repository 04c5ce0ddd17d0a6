package com.dalbenex.dalbenexSDK.managers

import com.dalbenex.dalbenexSDK.storage.ByteStorage

class DalbenexStorageManager(private val storage: ByteStorage) {

    fun containsKey(key: String): Boolean {
        return storage.contains(key)
    }

    /**
     * True when the key is gone afterwards, also when it was never there.
     */
    fun deleteKey(key: String): Boolean {
        // remove's result is ignored; the contains check alone decides the answer.
        storage.remove(key)
        return !storage.contains(key)
    }
}
