package app.ui.home;

import java.util.List;

public final class ItemListSectionComposable implements w4.p_2 {
    public final /* synthetic */ List $items;
    public final /* synthetic */ int $$changed;

    /**
     * The flags come first and the list second. The list is passed to ChallengerDistribution as
     * captured.
     */
    public ItemListSectionComposable(int i, List list) {
        this.$items = list;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = B3.a_2.D(this.$$changed | 1);
        LeaderboardBottomSheetKt.ChallengerDistribution(this.$items, composer, iUpdateChangedFlags);
        return j4.D_2.a;
    }
}
