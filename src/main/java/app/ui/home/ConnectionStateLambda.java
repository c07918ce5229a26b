/*
 * Restart lambda for a composable: when Compose calls it with a Composer and an Integer, it
 * renders HomeScreenKt.ConnectionStatusCard again with the connection state, TrafficStats2 colours
 * and modifier it captured.
 */
package app.ui.home;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.logging.TrafficStats2;
import xyz.belrovia.app.domain.model.ConnectionState;

public final class ConnectionStateLambda implements Function2 {
    public final ConnectionState connectionState;
    public final TrafficStats2 colors;
    public final Modifier modifier;
    public final int changed;
    public ConnectionStateLambda(ConnectionState connectionState, TrafficStats2 trafficStats2, Modifier modifier, int i) {
        this.connectionState = connectionState;
        this.colors = trafficStats2;
        this.modifier = modifier;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing changed with 1 sets its lowest bit before updateChangedFlags, so 6 becomes 7. The
        // Integer argument is unboxed and otherwise unused.
        HomeScreenKt.ConnectionStatusCard(this.connectionState, this.colors, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
