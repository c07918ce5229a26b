/*
 * Re-invokes one of two screens with a Composer, with variant fixed by the constructor used: the
 * view-model overload sets 0 and draws BackgroundHelper.Screen, the navigator overload sets 1 and
 * draws ResponseCheckerScreen. The handler and extra fields change type with the variant, holding
 * a four-argument function and a HomeViewModel for 0, and a ToolNavigator and a second String for
 * 1. Both branches pass the change mask, with its lowest bit set, through
 * TextSizes.updateChangedFlags.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;

import app.checker.ResponseCheckerScreen;
import app.navigation.ToolNavigator;
import background.BackgroundHelper;
import compose.TextSizes;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class ShareBodyComposableCall implements Function2 {
    // 0: background screen, 1: response checker screen
    public final int variant;
    public final Function handler;
    public final Object extra;
    public final String title;
    public final Function0 onBack;
    public final int changed;

    /**
     * Variant 0 takes title, content function, back callback and view model, then the mask.
     */
    public ShareBodyComposableCall(String str, Function4 function4, Function0 function0, HomeViewModel homeViewModel, int i) {
        this.variant = 0;
        this.title = str;
        this.handler = function4;
        this.onBack = function0;
        this.extra = homeViewModel;
        this.changed = i;
    }

    /**
     * Variant 1 takes the back callback first; the two strings go to title and extra in that
     * order.
     */
    public ShareBodyComposableCall(Function0 function0, ToolNavigator toolNavigator, String str, String str2, int i) {
        this.variant = 1;
        this.onBack = function0;
        this.handler = toolNavigator;
        this.title = str;
        this.extra = str2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).getClass();
                // A stored mask of 6 goes in as 7.
                int flags = TextSizes.updateChangedFlags(this.changed | 1);
                HomeViewModel homeViewModel = (HomeViewModel) this.extra;
                BackgroundHelper.Screen(this.title, (Function4) this.handler, this.onBack, homeViewModel, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int flags2 = TextSizes.updateChangedFlags(this.changed | 1);
                // extra is the second string from the variant 1 constructor and is passed just
                // before the composer.
                ResponseCheckerScreen.ResponseCheckerScreen(this.onBack, (ToolNavigator) this.handler, this.title, (String) this.extra, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
