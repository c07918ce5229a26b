package app.ui.home;

import app.logging.TrafficStats2;
import xyz.belrovia.app.domain.model.ConnectionState;

/**
 * Recomposition callback for HomeScreenKt.ConnectionStatusCard that holds the arguments the card
 * was first called with.
 */
public final class ConnectionStateLambda implements w4.p_2 {
    public final ConnectionState connectionState;
    public final TrafficStats2 colors;
    public final androidx.compose.ui.d_2 modifier;
    public final int changed;
    public ConnectionStateLambda(ConnectionState connectionState, TrafficStats2 trafficStats2, androidx.compose.ui.d_2 modifier, int i) {
        this.connectionState = connectionState;
        this.colors = trafficStats2;
        this.modifier = modifier;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        // The stored flags are passed with bit 0 forced on, and the int given to invoke is not
        // used.
        HomeScreenKt.ConnectionStatusCard(this.connectionState, this.colors, this.modifier, composer, B3.a_2.D(this.changed | 1));
        return j4.D_2.a;
    }
}
