/*
 * Restart lambda that renders HomeScreenKt.ProtocolSettings again from captured values: a tweak
 * profile, a protocol, an enabled flag, a map, two more flags, a server, a dismiss callback and a
 * modifier.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.Map;
import xyz.belrovia.app.domain.model.Protocol;
import xyz.belrovia.app.domain.model.Server;
import xyz.belrovia.app.domain.model.TweakProfile;

public final class ProtocolSettingsLambda implements Function2 {
    public final TweakProfile profile;
    public final Protocol protocol;
    public final boolean enabled;
    public final Map extras;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final Server server;
    public final Function0 onDismiss;
    public final Modifier modifier;
    public final int changed;
    /**
     * The constructor and invoke use the same argument order, so the three booleans must be given
     * as enabled, flagOne, flagTwo to reach ProtocolSettings in the right slots.
     */
    public ProtocolSettingsLambda(TweakProfile tweakProfile, Protocol protocol, boolean z, Map map, boolean z2, boolean z3, Server server, Function0 function0, Modifier modifier, int i) {
        this.profile = tweakProfile;
        this.protocol = protocol;
        this.enabled = z;
        this.extras = map;
        this.flagOne = z2;
        this.flagTwo = z3;
        this.server = server;
        this.onDismiss = function0;
        this.modifier = modifier;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing changed with 1 sets its lowest bit, so 0 becomes 1, before updateChangedFlags. The
        // Integer second argument is unboxed and otherwise unused.
        HomeScreenKt.ProtocolSettings(this.profile, this.protocol, this.enabled, this.extras, this.flagOne, this.flagTwo, this.server, this.onDismiss, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
