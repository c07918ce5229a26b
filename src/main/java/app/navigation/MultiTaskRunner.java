package app.navigation;

import Y.l0_2;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.lifecycle.O_2;
import androidx.navigation.G_2;
import androidx.work.impl.WorkDatabase;

import app.filter2.SetFilterModeCoroutine;

import coil.decode.ImageSources;

import j4.D_2;

import r2.H_2;

import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel;

import java.util.ArrayList;

/**
 * Several unrelated actions share this class. The kind decides how the payload is cast, so a
 * mismatched pair throws ClassCastException.
 */
public final class MultiTaskRunner implements w4.a_2 {
    public final int kind;
    public final Object payload;

    public MultiTaskRunner(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ((G_2) payload).p();
                return D_2.a;
            case 1:
                {
                    AppFilterViewModel model = (AppFilterViewModel) payload;
                    // The INCLUDE mode change runs as a coroutine in the scope that O_2.a returns
                    // for the model.
                    R5.f_2.b(O_2.a(model), null, null, new SetFilterModeCoroutine(model, "INCLUDE", null), 3);
                    return D_2.a;
                }
            case 2:
                {
                    l0_2 state = (l0_2) payload;
                    // Flips the stored boolean. A null value would throw on unboxing.
                    state.setValue(!(Boolean) state.getValue());
                    return D_2.a;
                }
            case 3:
                return ImageSources.a((Context) payload);
            default:
                {
                    H_2 impl = (H_2) payload;
                    impl.getClass();
                    int sdkInt = Build.VERSION.SDK_INT;
                    String tag = u2.d_2.h;
                    Context context = impl.a;
                    // cancelAll on this scheduler runs only on API 34 and above.
                    if (sdkInt >= 34) {
                        u2.a_2.b(context).cancelAll();
                    }
                    JobScheduler systemService = (JobScheduler) context.getSystemService("jobscheduler");
                    ArrayList list = u2.d_2.e(context, systemService);
                    // A null or empty job list skips per-job cancellation.
                    if (list != null && !list.isEmpty()) {
                        for (JobInfo info : (ArrayList<JobInfo>) list) {
                            u2.d_2.b(systemService, info.getId());
                        }
                    }
                    // These database and r2.u_2.b steps run only after the scheduled jobs are
                    // cancelled.
                    WorkDatabase database = impl.c;
                    database.w().B();
                    r2.u_2.b(impl.b, database, impl.e);
                    return D_2.a;
                }
        }
    }
}
