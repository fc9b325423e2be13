/*
 * An unchecked exception carrying just a message, so callers need not declare it.
 */
package exceptions;

public class XorKeyException extends RuntimeException {

    public XorKeyException(String message) {
        super(message);
    }
}
