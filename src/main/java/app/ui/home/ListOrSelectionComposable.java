package app.ui.home;

import java.util.List;

import app.filter2.SettingsScreenKt;

public final class ListOrSelectionComposable implements w4.p_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object $text;
    public final /* synthetic */ int $$changed;

    /**
     * The second argument is the flags word and the third the branch id. Id 0 casts to List for
     * Podium, and any other id to g0.a_2 for SettingsCard; a wrong type throws ClassCastException.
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
                Y.j_2 composer = (Y.j_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = B3.a_2.D(this.$$changed | 1);
                LeaderboardBottomSheetKt.Podium((List) this.$text, composer, iUpdateChangedFlags);
                break;
            default:
                Y.j_2 composer2 = (Y.j_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = B3.a_2.D(this.$$changed | 1);
                g0.a_2 filterCard = (g0.a_2) this.$text;
                SettingsScreenKt.SettingsCard(filterCard, composer2, iUpdateChangedFlags2);
                break;
        }
        return j4.D_2.a;
    }
}
