package app.ui.home;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import logging.SplitLineTransform;

import xyz.belrovia.app.domain.model.Protocol;

/**
 * The field names fit only the default kind. Kind 0 holds a Protocol, a nullable callback and a
 * MutableState. Kind 1 holds a scope, a V.T3_2 and a callback.
 */
public final class LogCopyAction implements Function0 {
    public final int $r8$classId;
    public final Object $logLines;
    public final Object $clipboard;
    public final Object $context;

    public LogCopyAction(Object logLines, Object clipboard, Object context, int kind) {
        this.$r8$classId = kind;
        this.$logLines = logLines;
        this.$clipboard = clipboard;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0: {
                ((MutableState) this.$context).setValue(null);
                Function1 function1 = (Function1) this.$clipboard;
                if (function1 != null) {
                    function1.invoke((Protocol) this.$logLines);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ProtocolSheetOpenAction action = new ProtocolSheetOpenAction((V.T3_2) this.$clipboard, (Function0) this.$context, null);
                R5.f_2.b((W5.c_2) this.$logLines, null, null, action, 3);
                return Unit.INSTANCE;
            }
            default: {
                SplitLineTransform transform = new SplitLineTransform(7);
                // The text is built from $logLines with "\n" and SplitLineTransform(7). The toast
                // is shown only after the entry is handed to the clipboard.
                String text = k4.u_2.p0((i0.n_2) this.$logLines, "\n", null, null, transform, 30);
                S0.b_2 entry = new S0.b_2(text, null, 6);
                ((K0.z0_2) this.$clipboard).a(entry);
                Object toastState = ToastManager.INSTANCE;
                ToastManager.show$default((Context) this.$context, "Log copied to clipboard", false, 0, 28);
                return Unit.INSTANCE;
            }
        }
    }
}
