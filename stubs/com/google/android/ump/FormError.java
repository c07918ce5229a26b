// Stand-in for the User Messaging Platform (not served by any registry): only what the app calls. The consent
// service answers "consent not required": once an update has been requested, ads may be requested; no form is shown.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) { this.errorCode = errorCode; this.message = message; }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
