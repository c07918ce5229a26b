/*
 * Replays one call of LeaderboardBottomSheetKt.LeaderboardRankRow, with a captured index and
 * LeaderboardEntry, for each composer it is invoked with.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import xyz.belrovia.app.data.remote.api.model.LeaderboardEntry;

public final class LeaderboardEntryComposable implements Function2 {
    public final /* synthetic */ int $entryIndex;
    public final /* synthetic */ LeaderboardEntry $user;
    public final /* synthetic */ int $$changed;

    /**
     * The first int is the entry index and the last is the changed word. Swapping them would pass
     * the flags as the row index.
     */
    public LeaderboardEntryComposable(int i, LeaderboardEntry leaderboardEntry, int i2) {
        this.$entryIndex = i;
        this.$user = leaderboardEntry;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit is set on the changed word before updateChangedFlags, so 0 becomes 1. The
        // Integer argument is only unboxed.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        LeaderboardBottomSheetKt.LeaderboardRankRow(this.$entryIndex, this.$user, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
