/*
 * Runs one of three actions chosen by the kind code given at construction. Each branch casts the
 * shared payload to the type that its kind expects.
 */
package app.navigation;

import android.app.Activity;

import androidx.navigation.G_2;

import f6.S_2;

import j4.D_2;

public final class FinishAffinityAction implements w4.a_2 {
    public final int kind;
    public final Object payload;

    public FinishAffinityAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((G_2) this.payload).p();
                return D_2.a;
            case 1:
                {
                    Activity activity = (Activity) this.payload;
                    // A null activity is skipped. Otherwise finishAffinity closes this activity
                    // along with those below it in the same task that share its affinity.
                    if (activity != null) {
                        activity.finishAffinity();
                    }
                    return D_2.a;
                }
            // Any kind other than 0 or 1 builds a descriptor named kotlin.Unit through d6.i_2.a,
            // and the payload is handed to an O5.i_2.
            default:
                return d6.i_2.a("kotlin.Unit", d6.k_2.d_2.a, new d6.e_2[0], new O5.i_2(4, (S_2) this.payload));
        }
    }
}
