package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatusComposable implements Function2 {
    public final /* synthetic */ Painter $status;
    public final /* synthetic */ long $tag;
    public final /* synthetic */ int $$changed;

    public StatusComposable(Painter statusItem, long j, int i) {
        this.$status = statusItem;
        this.$tag = j;
        this.$$changed = i;
    }

    /**
     * The status and tag are forwarded to VipServersCard. The flags always go through B3.a_2.D with
     * the low bit set.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        PremiumComponentsKt.VipServersCard(this.$status, this.$tag, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
