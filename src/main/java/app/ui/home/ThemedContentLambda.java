package app.ui.home;

import app.logging.TrafficStats2;

/**
 * Recomposition callback that reruns HomeScreenKt.TrafficSection with the same captured arguments.
 */
public final class ThemedContentLambda implements w4.p_2 {
    public final boolean enabled;
    public final TrafficStats2 state;
    public final androidx.compose.ui.d_2 modifier;
    public final int changed;
    public ThemedContentLambda(boolean z, TrafficStats2 trafficStats2, androidx.compose.ui.d_2 modifier, int i) {
        this.enabled = z;
        this.state = trafficStats2;
        this.modifier = modifier;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        Y.j_2 composer = (Y.j_2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is always set on the stored flags, so 6 becomes 7 and 7 stays 7.
        HomeScreenKt.TrafficSection(this.enabled, this.state, this.modifier, composer, B3.a_2.D(this.changed | 1));
        return j4.D_2.a;
    }
}
