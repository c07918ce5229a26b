/*
 * Returns a new, unconfigured LineBreakConfig.Builder on each call, leaving every setting to the
 * caller.
 */
package app.compat.text;

import android.graphics.text.LineBreakConfig;

/**
 * Factory for {@link android.graphics.text.LineBreakConfig} builders.
 */
public final class LineBreakConfigFactory {

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }
}
