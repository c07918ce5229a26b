/*
 * Restarts PodiumItem for one leaderboard entry with the values captured at first composition: the
 * entry, rank, score, label, AFK flag and modifier.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import xyz.belrovia.app.data.remote.api.model.LeaderboardEntry;

public final class LeaderboardEntryContent implements Function2 {
    public final LeaderboardEntry $entry;
    public final int $rank;
    public final float $score;
    public final String $label;
    public final boolean $isAfk;
    public final Modifier $modifier;
    /**
     * These are the original changed flags. invoke passes them through updateChangedFlags with bit
     * 0 set, so a stored 6 goes in as 7.
     */
    public final int $$changed;
    /**
     * $$dirty is passed unchanged as the last argument, and only $$changed is adjusted.
     */
    public final int $$dirty;

    public LeaderboardEntryContent(LeaderboardEntry entry, int rank, float score, String label, boolean isAfk, Modifier modifier, int $changed, int $dirty) {
        this.$entry = entry;
        this.$rank = rank;
        this.$score = score;
        this.$label = label;
        this.$isAfk = isAfk;
        this.$modifier = modifier;
        this.$$changed = $changed;
        this.$$dirty = $dirty;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Only p1, the Composer, is read, and p2 is ignored.
        Composer composer = (Composer) p1;
        LeaderboardEntry leaderboardEntry = this.$entry;
        int v = this.$rank;
        float f = this.$score;
        LeaderboardBottomSheetKt.PodiumItem(leaderboardEntry, v, f, this.$label, this.$isAfk, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$dirty);
        return Unit.INSTANCE;
    }
}
