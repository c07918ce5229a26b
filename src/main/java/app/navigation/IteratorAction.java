/*
 * Zero-argument callback whose kind picks the effect. Kind 0 pops the back stack of the
 * NavHostController payload, and kind 1 sets the MutableIntState payload to 1.
 */
package app.navigation;

import androidx.compose.runtime.MutableIntState;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class IteratorAction implements Function0<Unit> {
    public final int kind;
    public final Object payload;

    public IteratorAction(int kind, Object payload) {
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
                ((MutableIntState) this.payload).setIntValue(1);
                return Unit.INSTANCE;
        }
        // Any other kind does nothing and still returns Unit.
        return Unit.INSTANCE;
    }
}
