/*
 * A two-argument composable callback whose id decides what the captured object is. Id 0 treats it
 * as a List and calls LeaderboardBottomSheetKt.Podium. Any other id treats it as a String and
 * calls SettingsScreenKt.SectionHeader.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import java.util.List;

import app.filter2.SettingsScreenKt;

public final class ListOrTextComposable implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object $text;
    public final /* synthetic */ int $$changed;

    /**
     * The second argument is the changed word and the third the id. A capture of the wrong type
     * for the chosen id throws ClassCastException at invoke, not here.
     */
    public /* synthetic */ ListOrTextComposable(Object obj, int i, int i2) {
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
                // Both branches set the low bit of $$changed before updateChangedFlags and ignore
                // the unboxed Integer.
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SettingsScreenKt.SectionHeader((String) this.$text, composer2, iUpdateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
