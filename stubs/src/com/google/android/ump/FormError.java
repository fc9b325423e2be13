/*
 * Stand-in for the Google User Messaging Platform's FormError (a consent service for ads, not
 * served here): getErrorCode() the error code, getMessage() its message. The stand-in consent
 * never fails, so nothing makes one; callers get null.
 */
package com.google.android.ump;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
