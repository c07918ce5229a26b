package app.ui.home;

import java.util.List;
import java.util.Map;

/**
 * Recomposition callback for TweakSelectionSheetKt.CarrierPicker. The list, title, map and both
 * callbacks are forwarded in constructor order, with bit 0 of the stored flags set.
 */
public final class ProfileListLambda implements w4.p_2 {
    public final List items;
    public final String title;
    public final Map map;
    public final w4.l_2 onClick;
    public final w4.a_2 onDismiss;
    public final int changed;
    public ProfileListLambda(List list, String str, Map map, w4.l_2 function1, w4.a_2 function0, int i) {
        this.items = list;
        this.title = str;
        this.map = map;
        this.onClick = function1;
        this.onDismiss = function0;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        TweakSelectionSheetKt.CarrierPicker(this.items, this.title, this.map, this.onClick, this.onDismiss, composer, B3.a_2.D(this.changed | 1));
        return j4.D_2.a;
    }
}
