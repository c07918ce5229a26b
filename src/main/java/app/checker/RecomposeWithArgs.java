/*
 * Restart lambda that replays PortCheckerToolScreen with the captured content callback, navigator
 * and title whenever the composer restarts that group.
 */
package app.checker;

import androidx.compose.runtime.Composer;
import app.navigation.ToolNavigator;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeWithArgs implements Function2 {
    public final Function0 content;
    public final ToolNavigator modifier;
    public final String title;
    public final int flags;

    public RecomposeWithArgs(Function0 function0, ToolNavigator toolNavigator, String str, int i) {
        this.content = function0;
        this.modifier = toolNavigator;
        this.title = str;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The saved flags get bit 1 so the call recomposes instead of skipping, and
        // updateChangedFlags then converts them for the restart. The Int argument is not used
        // beyond its null check.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        PortCheckerToolScreenKt.PortCheckerToolScreen(this.content, this.modifier, this.title, composer, changed);
        return Unit.INSTANCE;
    }
}
