// Stand-in for the User Messaging Platform (not served by any registry): only what the app calls. The consent
// service answers "consent not required": once an update has been requested, ads may be requested; no form is shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) { return new ConsentInformation(context); }

    /** Consent is not required, so no form is shown: the listener hears of a dismissal without error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(null));
    }

    /** Privacy options are not required, so there is no form to show. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(new FormError(1, "Privacy options form is not required.")));
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
