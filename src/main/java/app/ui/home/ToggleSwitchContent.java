/*
 * Restarts the GlobeBackdrop composable with the modifier, speed and two flags captured at first
 * composition, and ignores the second argument.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleSwitchContent implements Function2 {
    public final Modifier $modifier;
    public final float $speed;
    public final boolean $checked;
    public final boolean $enabled;
    /**
     * These are the original changed flags. invoke passes them to updateChangedFlags with bit 0
     * set.
     */
    public final int $$changed;

    public ToggleSwitchContent(Modifier modifier, float speed, boolean $checked, boolean $enabled, int $changed) {
        this.$modifier = modifier;
        this.$speed = speed;
        this.$checked = $checked;
        this.$enabled = $enabled;
        this.$$changed = $changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The speed and flags are the values from construction, so changing them needs a new
        // instance.
        HomeScreenKt.GlobeBackdrop(this.$modifier, this.$speed, this.$checked, this.$enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
