/*
 * Restarts WhatsNewSheet with the click callback captured at first composition. Only the Composer
 * argument is used, and the stored changed flags reach updateChangedFlags with bit 0 set.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProtocolSectionContent implements Function2 {
    public final Function0<Unit> $onClick;
    public final int $$changed;

    public ProtocolSectionContent(Function0<Unit> $onClick, int $changed) {
        this.$onClick = $onClick;
        this.$$changed = $changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        WhatsNewKt.WhatsNewSheet(this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
