/*
 * Restart lambda that calls TweakSelectionSheetKt.TweakSelectionSheet again with everything it
 * captured: the profile list, the current profile, two strings, three change callbacks and a done
 * callback, plus the Composer that Compose passes in.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import xyz.belrovia.app.domain.model.TweakProfile;

public final class ProfileEditLambda implements Function2 {
    public final List profiles;
    public final TweakProfile profile;
    public final String name;
    public final String address;
    public final Function1 onNameChanged;
    public final Function1 onAddressChanged;
    public final Function1 onPortChanged;
    public final Function0 onDone;
    public final int changed;
    /**
     * Fields are stored in constructor order, and invoke passes them on in that same order, so
     * each argument reaches the sheet in the position it was given.
     */
    public ProfileEditLambda(List list, TweakProfile tweakProfile, String str, String str2, Function1 function1, Function1 function12, Function1 function13, Function0 function0, int i) {
        this.profiles = list;
        this.profile = tweakProfile;
        this.name = str;
        this.address = str2;
        this.onNameChanged = function1;
        this.onAddressChanged = function12;
        this.onPortChanged = function13;
        this.onDone = function0;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing changed with 1 sets its lowest bit before updateChangedFlags, so 4 becomes 5. The
        // Integer second argument is unboxed and otherwise unused, and would throw if it were
        // null.
        TweakSelectionSheetKt.TweakSelectionSheet(this.profiles, this.profile, this.name, this.address, this.onNameChanged, this.onAddressChanged, this.onPortChanged, this.onDone, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
