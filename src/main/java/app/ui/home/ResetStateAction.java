/*
 * Makes one fixed write to the held state, chosen by kind: false for kind 0,
 * ImportMode.IMPORT_OPTIONS for kind 1, true for kind 2, and an empty string for kinds 3 and 4.
 * Any other kind writes false and also changes a static flag.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import xyz.belrovia.app.IsvApplication;

public final class ResetStateAction implements Function0 {
    public final int kind;
    public final MutableState state;
    public ResetStateAction(int n, MutableState st) {
        this.kind = n;
        this.state = st;
    }
    /** The splash's end: the default kind, which also sets adsEnabled. */
    public ResetStateAction(MutableState st) { this(-1, st); }

    public final Object invoke() {
        // Readers of the state must expect the value type its kind writes: Boolean for 0, 2 and
        // the default, ImportMode for 1, and String for 3 and 4.
        switch (this.kind) {
            case 0:
                MutableState booleanState = this.state;
                Boolean valueOf = false;
                booleanState.setValue(valueOf);
                break;
            case 1:
                ImportMode importMode = ImportMode.IMPORT_OPTIONS;
                this.state.setValue(importMode);
                break;
            case 2:
                MutableState booleanState3 = this.state;
                Boolean valueOf3 = true;
                booleanState3.setValue(valueOf3);
                break;
            case 3:
                this.state.setValue("");
                break;
            case 4:
                this.state.setValue("");
                break;
            default:
                this.state.setValue(Boolean.FALSE);
                IsvApplication app = IsvApplication.instance;
                // adsEnabled is static, so this write lasts beyond this state and is seen by every
                // reader of IsvApplication.adsEnabled.
                IsvApplication.adsEnabled = true;
                break;
        }
        return Unit.INSTANCE;
    }
}
