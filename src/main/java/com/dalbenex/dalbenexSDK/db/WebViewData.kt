package com.dalbenex.dalbenexSDK.db

import com.dalbenex.dalbenexSDK.utils.crypto.AESEncrytion

/**
 * Parts of the decrypted app token.
 * [0] Host
 * [1] League ID
 * [2] Team ID
 * [3] Site ID
 * [4] App Type
 * [5] Environment
 * [6] Primary color
 * [7] Team name
 * [8] Secondary color
 * [9] League name
 */
class WebViewData(token: String) {
    /**
     * Every part is read eagerly here. A token that decrypts to fewer than ten parts throws while
     * the object is being constructed.
     */
    private val decryptor = AESEncrytion()
    val decryptedToken = decryptor.getTokenParts(token)
    val host = decryptedToken[0]
    val leagueId = decryptedToken[1]
    val teamId = decryptedToken[2]
    val siteId = decryptedToken[3]
    val appType = decryptedToken[4]
    val env = decryptedToken[5]
    val primaryColor = decryptedToken[6]
    val teamName = decryptedToken[7]
    val secondaryColor = decryptedToken[8]
    val leagueName = decryptedToken[9]
}
