/*
 * Static pass-through that returns the autofill id the given view reports.
 */
package app.autofill;

import android.view.View;
import android.view.autofill.AutofillId;

public final class AutofillIdProvider {

    public static AutofillId getAutofillId(View view) {
        return view.getAutofillId();
    }
}
