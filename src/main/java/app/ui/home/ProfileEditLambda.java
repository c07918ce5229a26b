package app.ui.home;

import java.util.List;
import xyz.belrovia.app.domain.model.TweakProfile;

/**
 * Recomposition callback for TweakSelectionSheetKt.TweakSelectionSheet. The eight captured
 * arguments are forwarded in the order the constructor received them.
 */
public final class ProfileEditLambda implements w4.p_2 {
    public final List profiles;
    public final TweakProfile profile;
    public final String name;
    public final String address;
    public final w4.l_2 onNameChanged;
    public final w4.l_2 onAddressChanged;
    public final w4.l_2 onPortChanged;
    public final w4.a_2 onDone;
    public final int changed;
    public ProfileEditLambda(List list, TweakProfile tweakProfile, String str, String str2, w4.l_2 function1, w4.l_2 function12, w4.l_2 function13, w4.a_2 function0, int i) {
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
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        // The second invoke argument must be an Integer or the cast throws. The stored flags get
        // bit 0 set.
        TweakSelectionSheetKt.TweakSelectionSheet(this.profiles, this.profile, this.name, this.address, this.onNameChanged, this.onAddressChanged, this.onPortChanged, this.onDone, composer, B3.a_2.D(this.changed | 1));
        return j4.D_2.a;
    }
}
