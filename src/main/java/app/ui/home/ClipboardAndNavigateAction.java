package app.ui.home;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.checker.HttpResponseResult;
import app.theme.AppThemeMode;
import app.toast.ToastManager;
import app.util.compare.ClipContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import platform.ClipboardKey;

/**
 * Each variant casts target, data and followUp differently, so the objects passed in must match
 * the variant.
 */
public final class ClipboardAndNavigateAction implements Function0 {
    // Selects which of the bundled actions this instance runs.
    public final int variant;
    public final Object data;
    public final Object followUp;
    public final Object target;

    public ClipboardAndNavigateAction(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.target = obj;
        this.data = obj2;
        this.followUp = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 hands the announcement's link to target first and runs followUp only
                // after that.
                String str = ((AppAnnouncement) this.data).linkUrl;
                ((Function1) this.target).invoke(str);
                ((Function0) this.followUp).invoke();
                return Unit.INSTANCE;
            case 1:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                boolean booleanValue = ((Boolean) ((MutableState) this.data).getValue()).booleanValue();
                MutableState mutableState = (MutableState) this.followUp;
                if (booleanValue) {
                    mutableState.setValue(HomeSection.PROTOCOL);
                } else {
                    mutableState.setValue(HomeSection.TWEAK);
                }
                return Unit.INSTANCE;
            default:
                // The default variant copies bodyPreview to the clipboard, then shows a toast
                // using followUp as the Context.
                ClipContent clipContent = new ClipContent(((HttpResponseResult) this.data).bodyPreview, null, 6);
                ((ClipboardKey) this.target).setClip(clipContent);
                AppThemeMode appThemeMode = ToastManager.cachedTheme;
                ToastManager.show((Context) this.followUp, "Body copied to clipboard", false, 0, 28);
                return Unit.INSTANCE;
        }
    }
}
