/*
 * Reads the clipboard text and either hands it to $onImport or reports an empty clipboard. The
 * error state is cleared first on every call, so an earlier message never survives a new paste.
 * For usable text, $onImport gets the text and an ImportResultHandler built from the context,
 * $status and $error. Otherwise $status is set to false, $error gets a message and a toast is
 * shown.
 */
package app.ui.home;

import kotlin.text.StringsKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.platform.ClipboardManager;
import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClipboardPasteAction implements Function0<Unit> {
    public final ClipboardManager $clipboard;
    public final Function2 $onImport;
    public final Context $context;
    public final MutableState $error;
    public final MutableState $status;

    public ClipboardPasteAction(ClipboardManager $clipboard, Function2 $onImport, Context $context, MutableState $error, MutableState $status) {
        this.$clipboard = $clipboard;
        this.$onImport = $onImport;
        this.$context = $context;
        this.$error = $error;
        this.$status = $status;
    }

    @Override
    public Unit invoke() {
        MutableState $error$iv = this.$error;
        String clipboardText$iv = null;
        $error$iv.setValue(null);
        AnnotatedString clipboardEntry = this.$clipboard.getText();
        if (clipboardEntry != null) {
            clipboardText$iv = clipboardEntry.getText();
        }
        Context context = this.$context;
        MutableState status = this.$status;
        // A null clipboard entry, null entry text, and blank text all take the empty path below.
        if (clipboardText$iv != null && !StringsKt.isBlank(clipboardText$iv)) {
            ImportResultHandler reportComplete$iv = new ImportResultHandler(context, status, $error$iv);
            this.$onImport.invoke(clipboardText$iv, reportComplete$iv);
            return Unit.INSTANCE;
        }
        // Only this path writes $status directly. The import path leaves $status to the handler it
        // passes on.
        FormControlsKt.setStateValue(status, false);
        $error$iv.setValue("Clipboard is empty.");
        ToastManager.INSTANCE.show(context, "Clipboard empty", true, 0);
        return Unit.INSTANCE;
    }
}
