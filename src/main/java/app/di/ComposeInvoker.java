/*
 * Captures the item, selection state, click callback, modifier and changed flags of one
 * BottomNavKt.showNavTab call, and replays that call each time invoke is given a Composer.
 */
package app.di;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeInvoker implements Function2 {
    public final UsagePeriod item;
    public final boolean $selected;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final int $$changed;

    public ComposeInvoker(UsagePeriod item, boolean selected, Function0 onClick, Modifier modifier,
            int changed) {
        this.item = item;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The stored flags with their lowest bit set go through updateChangedFlags before the
        // call; for example, 4 becomes 5.
        int flags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);

        BottomNavKt.showNavTab(item, $selected, $onClick, $modifier,
                composer, flags);

        return Unit.INSTANCE;
    }
}
