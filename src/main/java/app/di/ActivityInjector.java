/*
 * Listens for the activity's context becoming available and then injects the activity once,
 * through the entry point its component exposes.
 */
package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import xyz.belrovia.app.Hilt_MainActivity;
import xyz.belrovia.app.MainActivity;

/** Injection for {@link ActivityComponentImpl} */
public final class ActivityInjector implements OnContextAvailableListener {
    public final Hilt_MainActivity hiltMainActivity;

    public ActivityInjector(Hilt_MainActivity hiltMainActivity) {
        this.hiltMainActivity = hiltMainActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!this.hiltMainActivity.injected) {
            // The flag is set before injecting, so later callbacks are skipped even if this
            // injection throws.
            this.hiltMainActivity.injected = true;
            ((MainActivityEntryPoint) this.hiltMainActivity.generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this.hiltMainActivity));
        }
    }
}
