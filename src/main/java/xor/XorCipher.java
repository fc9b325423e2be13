/*
 * Symmetric XOR cipher: encrypt turns the text into bytes with the platform default charset, XORs
 * each byte with the key byte at its index modulo the key length, and passes the result to
 * ByteEncoder. Decrypt decodes and applies the same XOR, which undoes itself. The constructor
 * rejects keys shorter than 16 bytes and even-length keys with matching halves.
 */
package xor;

import exceptions.XorKeyException;

import java.util.Arrays;

public final class XorCipher implements Cipher {

    private final byte[] key;

    private final ByteEncoder encoder;

    public XorCipher(byte[] key) {
        this.key = key;
        this.encoder = new ByteEncoder();

        checkKeyLength();
        checkNotMirrored();
    }

    private void checkKeyLength() {
        if (key.length < 16) {
            throw new XorKeyException("XOR must be at least 16 bytes");
        }
    }

    // Rejects even-length keys whose two halves contain the same bytes.
    private void checkNotMirrored() {
        if (!isKeyEvenLength()) {
            return;
        }

        byte[] firstPart = Arrays.copyOfRange(key, 0, key.length / 2);
        byte[] secondPart = Arrays.copyOfRange(key, key.length / 2, key.length);
        // Sorting compares the halves as multisets, so a half that is merely a reordering of the
        // other is rejected too.
        Arrays.sort(firstPart);
        Arrays.sort(secondPart);
        if (Arrays.equals(firstPart, secondPart)) {
            throw new XorKeyException("XOR must not be mirrored");
        }
    }

    private boolean isKeyEvenLength() {
        return key.length % 2 == 0;
    }

    private byte xorWithKey(byte e, int position) {
        // The key repeats: with a 16-byte key, index 16 uses key[0] again.
        return (byte) (e ^ key[position % key.length]);
    }

    private byte[] xorBytes(byte[] src) {
        byte[] result = new byte[src.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = xorWithKey(src[i], i);
        }
        return result;
    }

    @Override
    public String encrypt(String text) {
        byte[] xorred = xorBytes(text.getBytes());
        return encoder.encode(xorred);
    }

    @Override
    public String decrypt(String text) {
        byte[] encoded = encoder.decode(text);
        // Decryption reuses the same xorBytes, since XOR with the same key byte restores the
        // original.
        byte[] plainBytes = xorBytes(encoded);
        return new String(plainBytes);
    }

}
