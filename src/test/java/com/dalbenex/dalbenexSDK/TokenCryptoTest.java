/*
 * Builds app tokens by encrypting '~'-joined parts with AESEncrytion. It checks that WebViewData
 * splits a ten-part token into its fields and that too few parts throws. It also checks that text
 * which is not an encrypted token fails with the class's fixed message.
 */
package com.dalbenex.dalbenexSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import com.dalbenex.dalbenexSDK.db.WebViewData;
import com.dalbenex.dalbenexSDK.utils.crypto.AESEncrytion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenCryptoTest {
    private final AESEncrytion aes = new AESEncrytion();

    /** Encrypts the parts joined by '~', '0'-padded to whole AES blocks, as an app token is. */
    private String token(String joined) {
        StringBuilder padded = new StringBuilder(joined);
        while (padded.length() % 16 != 0) padded.append('0');
        return aes.encryptToken(padded.toString(), "AES/ECB/NoPadding");
    }

    @Test
    public void appTokenSplitsIntoItsTenParts() {
        // Ten parts in this order: host, league id, team id, site id, app type, env, primary
        // colour, team name, secondary colour, league name.
        WebViewData data = new WebViewData(token("store.example~1~22~333~app~qc~#112233~Team~#445566~League"));
        assertEquals("store.example", data.getHost());
        assertEquals("1", data.getLeagueId());
        assertEquals("22", data.getTeamId());
        assertEquals("333", data.getSiteId());
        assertEquals("app", data.getAppType());
        assertEquals("qc", data.getEnv());
        assertEquals("#112233", data.getPrimaryColor());
        assertEquals("Team", data.getTeamName());
        assertEquals("#445566", data.getSecondaryColor());
        assertEquals("League", data.getLeagueName());
    }

    @Test
    public void tokenOfFewerPartsThrows() {
        String shortToken = token("store.example~1~22");
        // Only three parts, so reading the later fields runs past the end of the split array.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new WebViewData(shortToken));
    }

    @Test
    public void tokenThatIsNotTheKeysCipherTextFails() {
        // Valid Base64 of plain bytes rather than an encrypted token, so getTokenParts cannot turn
        // it into parts.
        String notCipherText = Base64.encodeToString("not a cipher".getBytes(), Base64.NO_WRAP);
        RuntimeException e = assertThrows(RuntimeException.class, () -> aes.getTokenParts(notCipherText));
        assertEquals("Failed to initialize token, please check your token input and try again", e.getMessage());
    }
}
