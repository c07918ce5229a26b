/*
 * Wraps the arguments of one BottomNavKt.showNavTabs call, so the call can be repeated later with
 * the same tabs, selection and callback through Function2.invoke(composer, changed).
 */
package app.di;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ComposableParamsInvoker
        implements Function2 {
    public final List $tabs;
    public final String $selectedTab;
    public final Function1 $onTabSelected;
    public final int $$changed;

    public ComposableParamsInvoker(List tabs, String selectedTab,
            Function1 onTabSelected, int changed) {
        this.$tabs = tabs;
        this.$selectedTab = selectedTab;
        this.$onTabSelected = onTabSelected;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // ORing with 1 sets the lowest bit before updateChangedFlags adjusts the value; for
        // example, a stored 6 becomes 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        BottomNavKt.showNavTabs(this.$tabs, this.$selectedTab, this.$onTabSelected,
             composer, flags);

        return Unit.INSTANCE;
    }
}
