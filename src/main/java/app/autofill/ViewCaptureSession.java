/*
 * Holds a content capture session together with a root view, and groups static pass-throughs that
 * forward straight to ContentCaptureSession and ViewStructure. Callers use them to create autofill
 * ids and view structures, including virtual children under a host id. They then report those
 * views as appeared, changed in text or gone.
 */
package app.autofill;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.util.List;

public final class ViewCaptureSession {

    /**
     * Typed as Object although the constructor accepts only a ContentCaptureSession, so callers
     * cast it back before handing it to the CaptureSessionApi methods.
     */
    public final Object session;

    public final View rootView;

    public static final class CaptureSessionApi {

        /**
         * The host id plus a caller-chosen virtual id names a child that has no View of its own;
         * notifyViewsDisappeared takes the same host id with an array of such virtual ids.
         */
        public static AutofillId newAutofillId(ContentCaptureSession session, AutofillId hostAutofillId, long virtualChildId) {
            return session.newAutofillId(hostAutofillId, virtualChildId);
        }

        public static ViewStructure newViewStructure(ContentCaptureSession session, View view) {
            return session.newViewStructure(view);
        }

        public static ViewStructure newVirtualViewStructure(ContentCaptureSession session, AutofillId parentId, long virtualId) {
            return session.newVirtualViewStructure(parentId, virtualId);
        }

        public static void notifyViewAppeared(ContentCaptureSession session, ViewStructure structure) {
            session.notifyViewAppeared(structure);
        }

        public static void notifyViewTextChanged(ContentCaptureSession session, AutofillId id, CharSequence text) {
            session.notifyViewTextChanged(id, text);
        }

        /**
         * Reports several virtual children of one host as gone in a single call, one array entry
         * per child.
         */
        public static void notifyViewsDisappeared(ContentCaptureSession session, AutofillId hostAutofillId, long[] virtualIds) {
            session.notifyViewsDisappeared(hostAutofillId, virtualIds);
        }
    }

    public static final class Api34Impl {

        /**
         * List form of notifyViewAppeared, reporting every given structure in one call.
         */
        public static void notifyViewsAppeared(android.view.contentcapture.ContentCaptureSession contentCaptureSession, List<ViewStructure> list) {
            contentCaptureSession.notifyViewsAppeared(list);
        }
    }

    public static final class Api26Impl {

        public static Bundle getExtras(ViewStructure structure) {
            return structure.getExtras();
        }
    }

    public ViewCaptureSession(ContentCaptureSession session, View view) {
        this.session = session;
        this.rootView = view;
    }
}
