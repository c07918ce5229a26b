/*
 * Callback whose kind picks one of three actions on its payload: popping the back stack, hiding a
 * dialog through its visibility state, or showing the privacy options form for an activity.
 */
package app.navigation;

import app.ui.home.HomeScreenKt;

import androidx.compose.runtime.MutableState;

import android.app.Activity;

import androidx.navigation.NavHostController;

import app.ads.AdManager;

import app.ads.ConsentFormCallback;


import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PrivacyOptionsAction implements Function0<Unit> {
    public final int kind;
    public final Object payload;

    public PrivacyOptionsAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                ((NavHostController) this.payload).popBackStack();
                return Unit.INSTANCE;
            case 1:
                HomeScreenKt.setDialogVisible((MutableState<Boolean>) this.payload, false);
                return Unit.INSTANCE;
            case 2:
                {
                    Activity activity = (Activity) this.payload;
                    if (activity != null) {
                        AdManager.INSTANCE.getClass();
                        // The form is requested only for an activity that is neither finishing nor
                        // destroyed. In every other case, including a null activity, the call does
                        // nothing.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            try {
                                // The AdManager flag is set before the form is requested, so it is
                                // already raised while the form may be on screen.
                                AdManager.fullScreenBlocked = true;
                                UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentFormCallback(activity, null));
                            } catch (Throwable e) {
                                // If requesting the form throws, the flag is cleared again so it
                                // is not left raised with no form open.
                                AdManager.fullScreenBlocked = false;
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
        // Kinds other than 0 to 2 do nothing.
        return Unit.INSTANCE;
    }
}
