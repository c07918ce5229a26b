package app.compat.text;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

/**
 * Static wrappers for {@link WindowInsetsAnimation.Bounds} creation
 * and for clearing the light-status-bars appearance.
 */
public final class WindowInsetsBoundsHelper {
    /** Creates a {@link WindowInsetsAnimation.Bounds} from the given {@link Insets}. */
    public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper) {
        // The lower bound comes first, in the same order as the platform constructor.
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    /** Clear the light-status-bars appearance from a {@link WindowInsetsController}. */
    public static void clearLightStatusBars(WindowInsetsController controller) {
        // A value of 0 with this flag as the mask clears only the light-status-bar bit and leaves
        // other appearance bits unchanged.
        controller.setSystemBarsAppearance(0,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
