package app.compat.text;

import android.graphics.text.LineBreakConfig;
import android.text.StaticLayout;

/**
 * Helper for applying a {@link LineBreakConfig} to a {@link StaticLayout.Builder}.
 */
public final class StaticLayoutLineBreakHelper {
    public static void applyLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        // This needs API 33 and changes the given builder in place.
        builder.setLineBreakConfig(config);
    }
}
