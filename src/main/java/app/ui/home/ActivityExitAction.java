/*
 * A no-argument callback whose id picks one of two actions on the captured object: id 0 casts it
 * to MainActivity and calls finishAffinity, which finishes that activity and those below it in the
 * task with the same affinity, then returns Unit. Any other id casts the same object to
 * CacheResponse.
 */
package app.ui.home;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.app.Activity;

import coil.network.CacheResponse;

import xyz.belrovia.app.MainActivity;

public final class ActivityExitAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object $this_apply;

    public /* synthetic */ ActivityExitAction(int i, Object obj) {
        this.$r8$classId = i;
        this.$this_apply = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                Activity mainActivity = (MainActivity) this.$this_apply;
                // A null capture skips finishAffinity but still returns Unit.
                if (mainActivity != null) {
                    mainActivity.finishAffinity();
                }
                break;
            // This branch returns coil's lazily parsed cache control of the response instead of Unit.
            default:
                return ((CacheResponse) this.$this_apply).getCacheControl();
        }
        return Unit.INSTANCE;
    }
}
