package app.ui.home;

import xyz.belrovia.app.data.remote.api.model.LeaderboardEntry;

public final class LeaderboardEntryComposable implements w4.p_2 {
    public final /* synthetic */ int $entryIndex;
    public final /* synthetic */ LeaderboardEntry $user;
    public final /* synthetic */ int $$changed;

    public LeaderboardEntryComposable(int i, LeaderboardEntry leaderboardEntry, int i2) {
        this.$entryIndex = i;
        this.$user = leaderboardEntry;
        this.$$changed = i2;
    }

    /**
     * Draws one rank row for the captured index and entry. The flags are passed with the low bit
     * forced on.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = B3.a_2.D(this.$$changed | 1);
        LeaderboardBottomSheetKt.LeaderboardRankRow(this.$entryIndex, this.$user, composer, iUpdateChangedFlags);
        return j4.D_2.a;
    }
}
