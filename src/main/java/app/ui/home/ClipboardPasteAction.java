package app.ui.home;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClipboardPasteAction implements Function0 {
    public final K0.z0_2 $clipboard;
    public final Function2 $onImport;
    public final Context $context;
    public final MutableState $error;
    public final MutableState $status;

    public ClipboardPasteAction(K0.z0_2 $clipboard, Function2 $onImport, Context $context, MutableState $error, MutableState $status) {
        this.$clipboard = $clipboard;
        this.$onImport = $onImport;
        this.$context = $context;
        this.$error = $error;
        this.$status = $status;
    }

    @Override
    public Object invoke() {
        MutableState $error$iv = this.$error;
        String clipboardText$iv = null;
        // The previous error is cleared first, so it does not linger after a successful paste.
        $error$iv.setValue(null);
        S0.b_2 clipboardEntry = this.$clipboard.b();
        if (clipboardEntry != null) {
            clipboardText$iv = clipboardEntry.a;
        }
        Context context = this.$context;
        MutableState status = this.$status;
        // A null clipboard entry, null entry text, and text rejected by O5.t_2.r0 all take the
        // empty path below.
        if (clipboardText$iv != null && !O5.t_2.r0(clipboardText$iv)) {
            ImportResultHandler reportComplete$iv = new ImportResultHandler(context, status, $error$iv);
            this.$onImport.invoke(clipboardText$iv, reportComplete$iv);
            return Unit.INSTANCE;
        }
        // The empty path sets status to false, stores the error text and shows a toast; $onImport
        // is not called.
        ProtocolSectionKt.setStateValue(status, false);
        $error$iv.setValue("Clipboard is empty.");
        ToastManager.show$default(context, "Clipboard empty", true, 0, 24);
        return Unit.INSTANCE;
    }
}
