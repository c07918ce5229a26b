/*
 * Restart lambda that renders HomeScreenKt.TrafficSection again with the captured flag,
 * TrafficStats2 value and modifier, using the Composer that Compose passes in.
 */
package app.ui.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.logging.TrafficStats2;

public final class ThemedContentLambda implements Function2 {
    public final boolean enabled;
    public final TrafficStats2 state;
    public final Modifier modifier;
    public final int changed;
    public ThemedContentLambda(boolean z, TrafficStats2 trafficStats2, Modifier modifier, int i) {
        this.enabled = z;
        this.state = trafficStats2;
        this.modifier = modifier;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing changed with 1 sets its lowest bit (2 becomes 3) before updateChangedFlags. The
        // Integer argument is unboxed and ignored.
        HomeScreenKt.TrafficSection(this.enabled, this.state, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
