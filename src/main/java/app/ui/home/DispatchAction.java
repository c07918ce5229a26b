/*
 * A no-argument callback that hands one value to the captured Function1, with the id deciding how
 * the captured object is cast or wrapped first.
 */
package app.ui.home;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.Context;

import app.proxy.ui.DeviceType;

public final class DispatchAction implements Function0<Unit> {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Function1 $builder;
    public final /* synthetic */ Object $current;

    public /* synthetic */ DispatchAction(Function1 function1, Object obj, int i) {
        this.$r8$classId = i;
        this.$builder = function1;
        this.$current = obj;
    }

    @Override
    public final Unit invoke() {
        Function1 function1 = this.$builder;
        switch (this.$r8$classId) {
            case 0:
                // Id 0 wraps the Context in a new ToastMessage on every invoke instead of passing
                // the Context itself.
                function1.invoke(new ToastMessage((Context) this.$current));
                break;
            case 1:
                function1.invoke((String) this.$current);
                break;
            // Every id other than 0 and 1 casts to DeviceType, so a capture of another type throws
            // ClassCastException.
            default:
                function1.invoke((DeviceType) this.$current);
                break;
        }
        return Unit.INSTANCE;
    }
}
