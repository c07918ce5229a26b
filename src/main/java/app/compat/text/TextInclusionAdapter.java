/*
 * Lets a two-argument function decide whether a requested segment rectangle lies inside an allowed
 * one, for Layout APIs that take a TextInclusionStrategy.
 */
package app.compat.text;

import android.graphics.RectF;
import android.text.Layout;

import app.function.Function2;

/**
 * Bridges a Kotlin lambda to {@link Layout.TextInclusionStrategy#isSegmentInside}.
 */
public final class TextInclusionAdapter implements Layout.TextInclusionStrategy {

    public final Function2 predicate;

    public TextInclusionAdapter(Function2 predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean isSegmentInside(RectF requested, RectF allowed) {
        // The result is unboxed from Boolean, so a null return throws.
        return (Boolean) this.predicate.invoke(requested, allowed);
    }
}
