/*
 * Bundles three unrelated callbacks in one class, picked by $r8$classId. Kind 0 clears a state and
 * passes a protocol to an optional callback. Kind 1 launches DelayedDismissCoroutine2 in a scope.
 * Any other kind joins a list of log lines, puts the text on the clipboard and shows a toast.
 */
package app.ui.home;

import java.util.Collections;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.material3.SheetState;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.collections.CollectionsKt;

import xyz.belrovia.app.domain.model.Protocol;

/**
 * The field names fit only the default kind. Kind 0 holds a Protocol, a nullable callback and a
 * MutableState. Kind 1 holds a scope, a SheetState and a callback.
 */
public final class LogCopyAction implements Function0<Unit> {
    public final int $r8$classId;
    public final Object $logLines;
    public final Object $clipboard;
    public final Object $context;

    /**
     * The kind is the last argument, and the three objects are stored as given. Their types must
     * match the kind, because invoke casts them without checking.
     */
    public LogCopyAction(Object logLines, Object clipboard, Object context, int kind) {
        this.$r8$classId = kind;
        this.$logLines = logLines;
        this.$clipboard = clipboard;
        this.$context = context;
    }

    @Override
    public final Unit invoke() {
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
                Function2 action = (s, c) -> new DelayedDismissCoroutine2((SheetState) this.$clipboard, (Function0) this.$context).dismiss((Continuation) c);
                BuildersKt.launch((CoroutineScope) this.$logLines, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
                return Unit.INSTANCE;
            }
            default: {
                Function1 transform = String::valueOf;
                // The text is built from $logLines, one entry a line. The toast
                // is shown only after the entry is handed to the clipboard.
                String text = CollectionsKt.joinToString((List) this.$logLines, "\n", "", "", -1, "...", transform);
                AnnotatedString entry = new AnnotatedString(text, Collections.emptyList(), Collections.emptyList());
                ((ClipboardManager) this.$clipboard).setText(entry);
                ToastManager.INSTANCE.show((Context) this.$context, "Log copied to clipboard", false, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
