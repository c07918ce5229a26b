/*
 * Restart lambda that the composer calls to run HostResolverToolScreen again with the captured
 * title and three callbacks. It keeps the caller's changed flags and forces recomposition by
 * OR-ing in the low bit before updateChangedFlags.
 */
package app.checker;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecomposeDialogAction implements Function2 {
    public final String title;
    public final Function1 content;
    public final Function1 action;
    public final Function1 dismiss;
    public final int flags;

    public RecomposeDialogAction(String str, Function1 function1, Function1 function12, Function1 function13, int i) {
        this.title = str;
        this.content = function1;
        this.action = function12;
        this.dismiss = function13;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The Int argument is only null-checked by getClass; the stored flags, not that Int, drive
        // the restart.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        HostResolverToolScreenKt.HostResolverToolScreen(this.title, this.content, this.action, this.dismiss, composer, changed);
        return Unit.INSTANCE;
    }
}
