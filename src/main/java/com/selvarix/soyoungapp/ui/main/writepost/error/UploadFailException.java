/*
 * Checked exception type that adds no state of its own. Each of its four constructors passes its
 * message and cause combination straight to Exception.
 */
package com.selvarix.soyoungapp.ui.main.writepost.error;

public class UploadFailException extends Exception {
    public UploadFailException() {
    }

    public UploadFailException(String message) {
        super(message);
    }

    public UploadFailException(String message, Throwable cause) {
        super(message, cause);
    }

    public UploadFailException(Throwable cause) {
        super(cause);
    }

}
