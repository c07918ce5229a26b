/*
 * Restart lambda that renders FormControlsKt.dnsSection again with the captured title, subtitle
 * and two Function1 callbacks.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TwoChoiceLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final int changed;
    public TwoChoiceLambda(String str, String str2, Function1 function1, Function1 function12, int i) {
        this.title = str;
        this.subtitle = str2;
        this.onFirst = function1;
        this.onSecond = function12;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The two callbacks go through in constructor order. changed gets its lowest bit set, so 0
        // becomes 1, before updateChangedFlags, and the Integer argument is unused.
        FormControlsKt.dnsSection(this.title, this.subtitle, this.onFirst, this.onSecond, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
