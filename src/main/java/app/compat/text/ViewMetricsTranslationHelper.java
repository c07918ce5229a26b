package app.compat.text;

import android.media.metrics.PlaybackMetrics;
import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

/**
 * Helper for {@link PlaybackMetrics.Builder#setStreamType} and
 * {@link ViewTranslationRequest.Builder#setValue}.
 */
public final class ViewMetricsTranslationHelper {
    /** Call {@link PlaybackMetrics.Builder#setStreamType}. */
    public static void setPlaybackStreamType(PlaybackMetrics.Builder builder, int streamType) {
        // PlaybackMetrics is available from API 31.
        builder.setStreamType(streamType);
    }

    /** Call {@link ViewTranslationRequest.Builder#setValue} for the text key. */
    public static void setTranslationValue(ViewTranslationRequest.Builder builder,
                                           TranslationRequestValue value) {
        // "android:text" is the platform key for a view's text (ViewTranslationRequest.ID_TEXT).
        builder.setValue("android:text", value);
    }
}
