/*
 * Intercepts rich content that an input method commits, wraps it as a ContentInfoCompat and offers
 * it to the callback's relay manager before the wrapped connection sees it. When the read-URI
 * permission flag is set, permission is requested first and the content info is added to a copied
 * extras bundle. If the relay manager handles the content the call returns true; otherwise, or
 * when the permission request fails, the original commit goes on to the wrapped connection.
 */
package ime.content;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import util.OnCommitContentCallback;

import widget.RelayManager;

import view.ContentInfoCompat;
import view.ContentPermissionUtil;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final OnCommitContentCallback callback;

    public ContentInputConnection(
            InputConnection inputConnection,
            OnCommitContentCallback callback) {
        // Passing false makes the wrapper non-mutable, so the wrapped connection cannot be
        // replaced later through setTarget.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public boolean commitContent(
            InputContentInfo inputContentInfo,
            int flags,
            Bundle opts) {
        InputContentInfoCompat inputContentInfoCompat = inputContentInfo == null
                ? null : new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoCompatApi25Impl(inputContentInfo));
        OnCommitContentCallback callback = this.callback;
        Bundle extras;
        // Bit 1 is InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION; only then does the
        // content URI need a temporary read grant.
        if ((flags & 1) != 0) {
            try {
                inputContentInfoCompat.mImpl.mObject.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return super.commitContent(inputContentInfo, flags, opts);
            }

            InputContentInfo contentInfo = inputContentInfoCompat.mImpl.mObject;
            if (opts == null) {
                extras = new Bundle();
            } else {
                // The caller's bundle is copied rather than written to, so adding the content-info
                // entry leaves opts untouched.
                extras = new Bundle(opts);
            }

            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        } else {
            extras = opts;
        }

        InputContentInfoCompat.InputContentInfoCompatApi25Impl impl = inputContentInfoCompat.mImpl;
        ClipData clipData = new ClipData(impl.mObject.getDescription(), new ClipData.Item(impl.mObject.getContentUri()));
        // Source 2: content comes from the input method
        ContentInfoCompat.BuilderCompat builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentInfoCompat.BuilderCompat31Impl(clipData, 2);
        } else {
            ContentInfoCompat.BuilderCompatImpl compatBuilder = new ContentInfoCompat.BuilderCompatImpl();
            builder = compatBuilder;
            compatBuilder.mClip = clipData;
            compatBuilder.mSource = 2;
        }
        builder.setLinkUri(impl.mObject.getLinkUri());
        builder.setExtras(extras);
        ContentInfoCompat contentInfoCompat = builder.build();

        // A null result from performReceive counts as fully handled and returns true without
        // forwarding; a non-null result forwards the original, unmodified arguments to the wrapped
        // connection.
        return ContentPermissionUtil.performReceive((RelayManager) callback.relayManager, contentInfoCompat) == null ? true
                : super.commitContent(inputContentInfo, flags, opts);
    }
}
