package app.di;

import java.util.List;

/**
 * Re-invokes showNavTabs with the captured tabs, selected tab and callback. The incoming changed
 * argument is unboxed, but its value is unused.
 */
public final class ComposableParamsInvoker
        implements w4.p_2 {
    public final List $tabs;
    public final String $selectedTab;
    public final w4.l_2 $onTabSelected;
    public final int $$changed;

    public ComposableParamsInvoker(List tabs, String selectedTab,
            w4.l_2 onTabSelected, int changed) {
        this.$tabs = tabs;
        this.$selectedTab = selectedTab;
        this.$onTabSelected = onTabSelected;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Y.j_2 composer = (Y.j_2) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on, so a stored $$changed of 6 gives 7 before the call.
        int flags = B3.a_2.D(this.$$changed | 1);
        BottomNavKt.showNavTabs(this.$tabs, this.$selectedTab, this.$onTabSelected,
             composer, flags);

        return j4.D_2.a;
    }
}
