package app.compat.text;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

/**
 * Static wrappers for {@link WindowInsets}, {@link WindowInsetsAnimation},
 * and {@link WindowInsetsController} methods.
 */
public final class WindowInsetsHelper {

    /** Apply {@link Insets} to a {@link WindowInsets.Builder} for the given type mask. */
    public static void setBuilderInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        // typeMask chooses which inset types get these insets. Both this builder method and
        // WindowInsetsAnimation need API 30.
        builder.setInsets(typeMask, insets);
    }

    /** Create a {@link WindowInsetsAnimation}. */
    public static WindowInsetsAnimation createWindowInsetsAnimation(
        int typeMask, Interpolator interpolator, long durationMs) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMs);
    }

    /** Apply the light-status-bars appearance to a {@link WindowInsetsController}. */
    public static void applyLightStatusBars(WindowInsetsController controller) {
        // Passing the flag as both value and mask turns on only the light-status-bar bit. Other
        // appearance bits keep their state.
        controller.setSystemBarsAppearance(
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        );
    }
}
