package app.ui.home;

import java.util.List;

/**
 * Recomposition callback for FormControlsKt.choiceList with the captured items, selected index and
 * selection callback. The stored flags get bit 0 set.
 */
public final class ListSelectLambda implements w4.p_2 {
    public final List items;
    public final int index;
    public final w4.l_2 onSelect;
    public final int changed;
    public ListSelectLambda(List list, int i, w4.l_2 function1, int i2) {
        this.items = list;
        this.index = i;
        this.onSelect = function1;
        this.changed = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        FormControlsKt.choiceList(this.items, this.index, this.onSelect, composer, B3.a_2.D(this.changed | 1));
        return j4.D_2.a;
    }
}
