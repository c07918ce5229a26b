/*
 * Restart lambda that runs the two-string HostResolverToolScreen overload again with the captured
 * title and text. It forces recomposition by adding bit 1 to the saved flags before
 * updateChangedFlags.
 */
package app.checker;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeTextAction implements Function2 {
    public final String title;
    public final String text;
    public final int flags;

    public RecomposeTextAction(String str, String str2, int i) {
        this.title = str;
        this.text = str2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        HostResolverToolScreenKt2.HostResolverToolScreen(this.title, this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
