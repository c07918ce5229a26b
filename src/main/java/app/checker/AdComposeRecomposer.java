/*
 * Restart lambda for Compose groups: the composer calls it with a Composer and an Int, and it runs
 * one of two composables again with the two captured arguments. The kind field picks the target,
 * and the flags field holds the changed bits of the original call.
 */
package app.checker;

import com.google.android.gms.ads.AdSize;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.ads.NativeAdsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AdComposeRecomposer implements Function2 {
    /**
     * Picks the composable that invoke restarts: 0 runs ProbeScreen, and any other value runs
     * BannerAd.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final int flags;

    public AdComposeRecomposer(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // OR-ing in 1 sets the low bit, which Compose treats as the force bit, so the
                // restarted call recomposes instead of skipping.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ProbeScreenKt.ProbeScreen((String) this.first, (String) this.second, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The trailing 0 is the default mask, so first and second are passed as given and
                // no parameter falls back to its default.
                NativeAdsKt.BannerAd((Modifier) this.first, (AdSize) this.second, composer2, changed2, 0);
                return Unit.INSTANCE;
        }
    }
}
