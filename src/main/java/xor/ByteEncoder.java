package xor;

import java.util.Base64;

/** Turns cipher bytes into text and back (Base64). */
public final class ByteEncoder {

    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
