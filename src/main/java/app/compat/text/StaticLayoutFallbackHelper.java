/*
 * Forwards a flag to a StaticLayout.Builder, turning use of fallback fonts' line spacing on or
 * off, through one static call.
 */
package app.compat.text;

import android.text.StaticLayout;

/**
 * Static wrapper for {@link StaticLayout.Builder#setUseLineSpacingFromFallbacks}.
 */
public final class StaticLayoutFallbackHelper {
    public static void setLineSpacingFallbacks(StaticLayout.Builder builder, boolean fallbacks) {
        builder.setUseLineSpacingFromFallbacks(fallbacks);
    }
}
