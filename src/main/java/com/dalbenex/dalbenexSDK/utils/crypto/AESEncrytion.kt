package com.dalbenex.dalbenexSDK.utils.crypto

import android.util.Base64
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts and decrypts tokens with one AES key held in the class, exchanging them as Base64
 * strings.
 */
class AESEncrytion{

    private val TAG = AESEncrytion::class.java.simpleName

    private val ALGORITHM = "AES"
    private val keyValue : ByteArray = "PLACEHOLDER_KEY_".toByteArray()
    private val ALGORITHM_SCHEME_NO_PADDING : String  = "AES/ECB/NoPadding"

    /**
     * AES accepts only 16, 24 or 32 key bytes; any other length fails at cipher.init with
     * InvalidKeyException, rethrown as RuntimeException.
     */
    private val KEY: Key = SecretKeySpec(keyValue, ALGORITHM)

    /**
     * Method to encode a token string into encrypted token
     *
     * @param token the raw token string to be encoded
     * @param algorithmScheme the algorithm used to encode the token string.
     * @return the encoded token string.
     * @see decryptToken
     */
    fun encryptToken(token: String, algorithmScheme : String): String {

        try {
            val tokenBytes: ByteArray = token.toByteArray(StandardCharsets.UTF_8)
            val cipher = Cipher.getInstance(algorithmScheme)

            cipher.init(Cipher.ENCRYPT_MODE, KEY)

            // NO_WRAP yields a single line with no line breaks, which is the form decryptToken
            // decodes.
            return Base64.encodeToString(cipher.doFinal(tokenBytes), Base64.NO_WRAP)

        } catch (e: NoSuchAlgorithmException) {
            // Each checked JCA exception is rethrown unchecked with its cause kept, so callers
            // need no catch blocks.
            throw RuntimeException("Failed to encrypt token",e)
        } catch (e: NoSuchPaddingException) {
            throw RuntimeException("Failed to encrypt token",e)
        } catch (e: InvalidKeyException) {
            throw RuntimeException("Failed to encrypt token",e)
        } catch (e: IllegalBlockSizeException) {
            throw RuntimeException("Failed to encrypt token",e)
        } catch (e: BadPaddingException) {
            throw RuntimeException("Failed to encrypt token",e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("Failed to encrypt token",e)
        }
    }

    /**
     * Method to decode an encrypted token into a raw string
     *
     * @param token the encrypted token string
     * @param algorithmScheme the algorithm used to decrypt the encoded string.
     * @return the decoded token string.
     * @see encryptToken
     */
    fun decryptToken(token: String, algorithmScheme : String ): String {

        return try {
            val encryptedTokenToBeDecoded = token.toByteArray(StandardCharsets.UTF_8)
            val decodedToken = Base64.decode(encryptedTokenToBeDecoded, Base64.NO_WRAP)

            val cipher = Cipher.getInstance(algorithmScheme)
            cipher.init(Cipher.DECRYPT_MODE, KEY)
            // With NoPadding the decoded bytes must be a multiple of 16, or
            // IllegalBlockSizeException is thrown; any padding stays in the result.
            val tokenBytes: ByteArray = cipher.doFinal(decodedToken)
            String(tokenBytes, StandardCharsets.UTF_8)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to initialize token, please check your token input and try again", e)
        } catch (e: NoSuchPaddingException) {
            throw RuntimeException("Failed to initialize token, please check your token input and try again", e)
        } catch (e: InvalidKeyException) {
            throw RuntimeException("Failed to initialize token, please check your token input and try again", e)
        } catch (e: IllegalBlockSizeException) {
            throw RuntimeException("Failed to initialize token, please check your token input and try again", e)
        } catch (e: BadPaddingException) {
            throw RuntimeException("Failed to initialize token, please check your token input and try again", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("Failed to initialize token, please check your token input and try again", e)
        }
    }

    /**
     * Method to decrypt a padded token into a raw string
     *
     * @param paddedToken the encrypted token string
     * @return the decrypted token stripped of any ending padding
     * @see getTokenParts
     */
    fun getTokenStrippedOfPadding(paddedToken: String): String {

        // Decrypted without cipher padding, so the token's own '0' fill is still at its end.
        val decodedToken:String = decryptToken(paddedToken, ALGORITHM_SCHEME_NO_PADDING)

        /*
            padding uses the character '0', so iterate the string in reverse until a
            non-'0' character is found; everything up to it is the string w/o padding
        */
        var padding: Int = decodedToken.length - 1

        // Any trailing '0' counts as padding, including one that belongs to the data.
        while (decodedToken.get(padding) == '0') {
            padding--
        }
        // Example: "ab~cd000" stops at 'd' (index 4) and returns "ab~cd".
        return decodedToken.substring(0, padding + 1)
    }

    fun getTokenParts(paddedToken: String) : Array<String> {
        val tokenWithoutPadding:String = getTokenStrippedOfPadding(paddedToken)

        // Fields are split on '~', and empty fields are kept. Example: "a~~b" gives ["a", "",
        // "b"].
        return tokenWithoutPadding.split("~").toTypedArray()
    }
}
