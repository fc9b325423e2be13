/*
 * Checks XorCipher through its Cipher interface. A round trip gives back the plaintext, two keys
 * holding the same bytes in another order give different ciphertexts, and the constructor refuses
 * a key that is too short or that reads the same backwards.
 */
package xor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import exceptions.XorKeyException;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class XorCipherTest {

    /**
     * Seventeen ASCII bytes; the refused short key below is this key's first fifteen characters.
     */
    private static final byte[] KEY = "0123456789abcdefX".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void encryptThenDecryptGivesTheTextBack() {
        Cipher cipher = new XorCipher(KEY);
        String secret = cipher.encrypt("hello, colours");
        assertNotEquals("hello, colours", secret);
        assertEquals("hello, colours", cipher.decrypt(secret));
    }

    @Test
    public void keysWithTheSameBytesInAnotherOrderEncryptDifferently() {
        // Only the first two bytes trade places, so both keys hold exactly the same bytes.
        byte[] swapped = "1023456789abcdefX".getBytes(StandardCharsets.US_ASCII);
        assertNotEquals(new XorCipher(KEY).encrypt("aaaa"), new XorCipher(swapped).encrypt("aaaa"));
    }

    @Test
    public void shortOrMirroredKeysAreRefused() {
        assertThrows(XorKeyException.class, () -> new XorCipher("0123456789abcde".getBytes(StandardCharsets.US_ASCII)));
        // Sixteen bytes that read the same forwards and backwards.
        assertThrows(XorKeyException.class, () -> new XorCipher("abcdefghhgfedcba".getBytes(StandardCharsets.US_ASCII)));
    }
}
