/*
 * Re-invokes one of two composables with a Composer, picked by a variant that each constructor
 * fixes: the announcement overload sets 0 and draws the announcement sheet, and the list overload
 * sets 1 and draws onboarding content. The handler holds a no-argument dismiss function for
 * variant 0 and a three-argument function for variant 1, and callback is passed on in both. Each
 * branch sends the change mask, with its lowest bit set, through TextSizes.updateChangedFlags.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;

import app.countryselect.SetupScreens;
import compose.TextSizes;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableListCall implements Function2 {
    // 0: announcement sheet, 1: onboarding content
    public final int variant;
    public final Object subject;
    public final Function handler;
    public final Function1 callback;
    public final int changed;

    /**
     * Fixes variant to 1, so invoke takes the onboarding branch with the list as subject.
     */
    public ComposableListCall(List list, Function1 function1, Function3 function3, int i) {
        this.variant = 1;
        this.subject = list;
        this.callback = function1;
        this.handler = function3;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int flags = TextSizes.updateChangedFlags(this.changed | 1);
                // subject and handler only hold these types when the announcement constructor was
                // used.
                AppAnnouncement appAnnouncement = (AppAnnouncement) this.subject;
                Function0 function0 = (Function0) this.handler;
                AnnouncementSheetKt.showAnnouncementSheet(appAnnouncement, function0, this.callback, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).getClass();
                int flags2 = TextSizes.updateChangedFlags(this.changed | 1);
                SetupScreens.OnboardingContent((List) this.subject, this.callback, (Function3) this.handler, composer2, flags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes variant to 0, so invoke takes the announcement sheet branch.
     */
    public ComposableListCall(AppAnnouncement appAnnouncement, Function0 function0, Function1 function1, int i) {
        this.variant = 0;
        this.subject = appAnnouncement;
        this.handler = function0;
        this.callback = function1;
        this.changed = i;
    }
}
