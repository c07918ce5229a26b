/*
 * Captures an icon, a tint held as a long, a title and a description, and when invoked with a
 * Composer draws one feature row of the premium sheet with them.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;

import compose.TextSizes;
import graphics.IconImage;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowDialogComposableCall implements Function2 {
    public final long tint;
    public final IconImage icon;
    public final String title;
    public final String description;
    public final int changed;

    public ShowDialogComposableCall(IconImage iconImage, long j6, String str, String str2, int i) {
        this.icon = iconImage;
        this.tint = j6;
        this.title = str;
        this.description = str2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).getClass();
        // For a stored mask of 2, the value 3 goes into TextSizes.updateChangedFlags.
        int flags = TextSizes.updateChangedFlags(this.changed | 1);
        PremiumSheet.showFeatureRow(this.icon, this.tint, this.title, this.description, composer, flags);
        return Unit.INSTANCE;
    }
}
