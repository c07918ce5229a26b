/*
 * Restart lambda that renders TweakSelectionSheetKt.CarrierPicker again with the captured item
 * list, title, map, click callback and dismiss callback.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Map;

public final class ProfileListLambda implements Function2 {
    public final List items;
    public final String title;
    public final Map map;
    public final Function1 onClick;
    public final Function0 onDismiss;
    public final int changed;
    public ProfileListLambda(List list, String str, Map map, Function1 function1, Function0 function0, int i) {
        this.items = list;
        this.title = str;
        this.map = map;
        this.onClick = function1;
        this.onDismiss = function0;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Arguments go through in constructor order. Only changed is altered: its lowest bit is
        // set (8 becomes 9) and it passes through updateChangedFlags. The Integer argument is
        // unboxed and ignored.
        TweakSelectionSheetKt.CarrierPicker(this.items, this.title, this.map, this.onClick, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
