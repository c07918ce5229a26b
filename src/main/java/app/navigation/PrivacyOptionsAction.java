package app.navigation;

import app.ui.home.HomeScreenKt;

import Y.l0_2;

import android.app.Activity;
import android.content.Context;

import androidx.navigation.G_2;

import app.ads.AdManager;

import app.ads.ConsentFormCallback;

import coil.decode.ImageSources;

import com.google.android.ump.UserMessagingPlatform;

import j4.D_2;

/**
 * The kind selects the action. The payload must have the type that kind casts to.
 */
public final class PrivacyOptionsAction implements w4.a_2 {
    public final int kind;
    public final Object payload;

    public PrivacyOptionsAction(int kind, Object payload) {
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
                HomeScreenKt.setDialogVisible((l0_2) this.payload, false);
                return D_2.a;
            case 2:
                {
                    Activity activity = (Activity) this.payload;
                    // A null, finishing or destroyed activity makes this a no-op, and the flag is
                    // left untouched.
                    if (activity != null) {
                        AdManager.INSTANCE.getClass();
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            try {
                                // The flag is set before the form is shown. If showing throws, it
                                // is cleared again so full-screen display is not left blocked.
                                AdManager.fullScreenBlocked = true;
                                UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentFormCallback(activity, null));
                            } catch (Throwable e) {
                                AdManager.fullScreenBlocked = false;
                            }
                        }
                    }
                    return D_2.a;
                }
            default:
                return ImageSources.b((Context) this.payload);
        }
    }
}
