package app.ui.home;

import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import java.util.List;

import app.filter2.SettingsScreenKt;

public final class ListOrSelectionComposable implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object $text;
    public final /* synthetic */ int $$changed;

    /**
     * The second argument is the flags word and the third the branch id. Id 0 casts to List for
     * Podium, and any other id to a composable lambda for SettingsCard; a wrong type throws ClassCastException.
     */
    public /* synthetic */ ListOrSelectionComposable(Object obj, int i, int i2) {
        this.$r8$classId = i2;
        this.$text = obj;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                LeaderboardBottomSheetKt.Podium((List) this.$text, composer, iUpdateChangedFlags);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                Function3 filterCard = (Function3) this.$text;
                SettingsScreenKt.SettingsCard(filterCard, composer2, iUpdateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
