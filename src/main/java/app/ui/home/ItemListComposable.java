/*
 * Replays one call of LeaderboardBottomSheetKt.ChallengerDistribution with the captured list each
 * time it is invoked with a composer.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import java.util.List;

public final class ItemListComposable implements Function2 {
    public final /* synthetic */ List $items;
    public final /* synthetic */ int $$changed;

    public ItemListComposable(int i, List list) {
        this.$items = list;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The captured changed word gets its low bit set before updateChangedFlags, so a stored 4
        // goes in as 5. The Integer argument is only unboxed.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        LeaderboardBottomSheetKt.ChallengerDistribution(this.$items, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
