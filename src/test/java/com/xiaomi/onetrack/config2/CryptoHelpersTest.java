/*
 * Tests the hex and digest helpers, and checks that each cipher fails softly. Ciphers working on
 * byte arrays or on Base64 and hex strings return null when the cipher cannot be set up, while the
 * key store helper throws instead. A real RSA public key is generated so that the key argument
 * itself is well formed.
 */
package com.xiaomi.onetrack.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.security.KeyPairGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The crypto helpers (job 3). Their algorithm names are hidden strings, so each cipher runs up to
 * the algorithm lookup and reports the failure the way its callers expect.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoHelpersTest {

    @Test
    public void toHexWritesTwoDigitsPerByteInTheAskedCase() {
        // Each byte becomes two digits with its leading zero kept, so 0x0f gives 0f and 0xa0 gives
        // a0. Passing true selects lower case.
        byte[] bytes = {0x00, 0x0f, (byte) 0xa0, (byte) 0xff};
        assertEquals("000fa0ff", Digest.toHex(bytes, true));
        assertEquals("000FA0FF", Digest.toHex(bytes, false));
        // An empty input comes back empty rather than as a hash.
        assertEquals("", Digest.hashIfNotEmpty(""));
    }

    @Test
    public void ciphersHandNullBackWhenTheirAlgorithmIsUnavailable() throws Exception {
        byte[] key = "0123456789abcdef".getBytes();
        assertNull(CryptoUtil.encrypt("event".getBytes(), key));
        assertNull(CryptoUtil.decrypt("event".getBytes(), key));
        byte[] publicKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded();
        assertNull(RsaEncryptor.encryptWithKey(publicKey, key));
        assertNull(RsaEncryptor.encrypt(key));
        try {
            KeyStoreHelper.encrypt(RuntimeEnvironment.getApplication(), "config");
            fail("the key store cipher has no algorithm here");
        } catch (Exception expected) {
            // OneTrackConfig catches this and fetches the key again
        }
    }

    @Test
    public void stringCiphersHandNullBackWhenTheCipherFails() {
        assertNull(CryptoUtil.encryptBase64("event", "0123456789abcdef"));
        assertNull(CryptoUtil.decryptBase64("AAAA", "0123456789abcdef"));
        assertNull(CryptoUtil.decryptHex("", "0123456789abcdef"));
    }
}
