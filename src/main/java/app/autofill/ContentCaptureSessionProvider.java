/*
 * Static pass-through that returns the content capture session the given view itself reports.
 */
package app.autofill;

import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

public final class ContentCaptureSessionProvider {

    public static ContentCaptureSession getContentCaptureSession(View view) {
        return view.getContentCaptureSession();
    }
}
