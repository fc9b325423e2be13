/*
 * Declares a cipher's contract: one method encrypts text and one decrypts it.
 */
package xor;

public interface Cipher {

    String encrypt(String text);

    String decrypt(String text);
}
