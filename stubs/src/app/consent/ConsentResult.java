/*
 * Stand-in for the Google User Messaging Platform's FormError (a consent service for ads, not
 * served here), under the names the app calls it by: a() the error code, b() its message. The
 * stand-in consent never fails, so nothing makes one; callers get null.
 */
package app.consent;

public class ConsentResult {

    private final int errorCode;
    private final String message;

    public ConsentResult(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int a() {
        return errorCode;
    }

    public String b() {
        return message;
    }
}
