// Stand-in for the User Messaging Platform (not served by any registry): only what the app calls. The consent
// service answers "consent not required": once an update has been requested, ads may be requested; no form is shown.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
