/*
 * Rebuilds one of two composable calls when invoked with a Composer and an int, picked by variant:
 * variant 0 shows the upgrade sheet for a String subject and a no-argument handler, and any other
 * value applies the app theme from an AppThemeMode subject to a content lambda. Both branches set
 * the lowest bit of the stored change mask before passing it through updateChangedFlags.
 */
package app.ui.home;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.theme.AppThemeMode;
import app.theme.ThemeProvider;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionComposableCall implements Function2 {
    // 0: upgrade sheet, otherwise: themed content
    public final int variant;
    /**
     * Cast to String for variant 0 and to AppThemeMode otherwise, so the object given to the
     * constructor must match the variant or invoke throws ClassCastException.
     */
    public final Object subject;
    public final Function handler;
    public final int changed;

    public ActionComposableCall(Object obj, Function function, int i, int i2) {
        this.variant = i2;
        this.subject = obj;
        this.handler = function;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // For example, a stored mask of 4 becomes 5 before updateChangedFlags receives it.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PremiumSheet.showUpgradeSheet((String) this.subject, (Function0) this.handler, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // In this branch the handler must be a two-argument content function, not the
                // Function0 used by variant 0.
                Function2 content = (Function2) this.handler;
                ThemeProvider.AppTheme((AppThemeMode) this.subject, content, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
