/*
 * Runs one of three no-argument actions picked by variant, reading the three untyped fields with a
 * different cast in each. Variant 0 passes an announcement's link URL to a String callback and
 * then runs a follow-up callback. Variant 1 clears a flag and moves a section state to PROTOCOL or
 * TWEAK depending on another flag. Any other value copies a response body preview to the clipboard
 * and shows a toast.
 */
package app.ui.home;

import java.util.Collections;
import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.AnnotatedString;

import app.checker.HttpResponseResult;
import app.toast.ToastManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClipboardAndNavigateAction implements Function0<Unit> {
    // Selects which of the bundled actions this instance runs.
    public final int variant;
    public final Object data;
    public final Object followUp;
    public final Object target;

    /**
     * The first argument becomes target, not data, so callers pass target, data, followUp,
     * variant.
     */
    public ClipboardAndNavigateAction(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.target = obj;
        this.data = obj2;
        this.followUp = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                // The callback in target receives the URL before followUp is invoked.
                String str = ((AppAnnouncement) this.data).getLinkUrl();
                ((Function1) this.target).invoke(str);
                ((Function0) this.followUp).invoke();
                return Unit.INSTANCE;
            case 1:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                // The flag in data picks the section: true gives PROTOCOL, false gives TWEAK.
                boolean booleanValue = ((Boolean) ((MutableState) this.data).getValue()).booleanValue();
                MutableState mutableState = (MutableState) this.followUp;
                if (booleanValue) {
                    mutableState.setValue(HomeSection.PROTOCOL);
                } else {
                    mutableState.setValue(HomeSection.TWEAK);
                }
                return Unit.INSTANCE;
            default:
                // The clip carries the preview text with empty span and paragraph style lists.
                AnnotatedString clipContent = new AnnotatedString(((HttpResponseResult) this.data).getBodyPreview(), Collections.emptyList(), Collections.emptyList());
                ((ClipboardManager) this.target).setText(clipContent);
                // followUp must be a Context in this branch.
                ToastManager.INSTANCE.show((Context) this.followUp, "Body copied to clipboard", false, 0);
                return Unit.INSTANCE;
        }
    }
}
