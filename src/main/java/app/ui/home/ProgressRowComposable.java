package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressRowComposable implements Function2 {
    public final /* synthetic */ ImageVector $item;
    public final /* synthetic */ long $progressColor;
    public final /* synthetic */ String $progressText;
    public final /* synthetic */ String $subLabel;
    public final /* synthetic */ int $$changed;

    public ProgressRowComposable(ImageVector listEntry, long j, String str, String str2, int i) {
        this.$item = listEntry;
        this.$progressColor = j;
        this.$progressText = str;
        this.$subLabel = str2;
        this.$$changed = i;
    }

    /**
     * The values reach PremiumCard in constructor order: item, colour, progress text,
     * sub-label. The colour long is passed through unchanged.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        PremiumComponentsKt.PremiumCard(this.$item, this.$progressColor, this.$progressText, this.$subLabel, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
