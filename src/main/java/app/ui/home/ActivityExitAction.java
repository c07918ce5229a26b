package app.ui.home;

import android.app.Activity;

import coil.network.CacheResponse;

import xyz.belrovia.app.MainActivity;

public final class ActivityExitAction implements w4.a_2 {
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
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity. A null activity is skipped.
                Activity mainActivity = (MainActivity) this.$this_apply;
                if (mainActivity != null) {
                    mainActivity.finishAffinity();
                }
                break;
            // This branch returns the result of CacheResponse.a instead of j4.D_2.a.
            default:
                return CacheResponse.a((CacheResponse) this.$this_apply);
        }
        return j4.D_2.a;
    }
}
