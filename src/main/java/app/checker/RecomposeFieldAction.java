/*
 * Holds the arguments of one PortCheckScreen call so the composer can replay it. invoke takes the
 * Composer and an Int, only null-checks the Int, and builds fresh changed flags from the stored
 * ones.
 */
package app.checker;

import androidx.compose.runtime.Composer;
import app.navigation.ToolNavigator;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls PortCheckScreen again with the captured navigator, title and subtitle when the
 * composer restarts this group.
 */
public final class RecomposeFieldAction implements Function2 {
    public final Function0 content;
    public final ToolNavigator modifier;
    public final String title;
    public final String subtitle;
    /**
     * Changed bits of the original call. invoke ORs in the force bit 1 before passing them through
     * updateChangedFlags.
     */
    public final int flags;

    public RecomposeFieldAction(Function0 function0, ToolNavigator toolNavigator, String str, String str2, int i) {
        this.content = function0;
        this.modifier = toolNavigator;
        this.title = str;
        this.subtitle = str2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The trailing 0 is the default mask, so every parameter is passed explicitly.
        PortCheckScreenKt.PortCheckScreen(this.content, this.modifier, this.title, this.subtitle, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 0);
        return Unit.INSTANCE;
    }
}
