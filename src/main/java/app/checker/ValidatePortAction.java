/*
 * Click handler that checks the input text, looks up a display name for the port in a list of
 * (port, name) pairs and launches CheckSinglePortJob. Invalid input only produces a toast. Valid
 * input sets loading, clears the previous result and the result list, and starts the job with the
 * parsed port, the service name, the blank-checked text state and the result and loading states.
 */
package app.checker;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.theme.AppThemeMode;
import app.toast.ToastManager;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ValidatePortAction implements Function0 {
    public final Context context;
    public final SnapshotStateList host;
    public final CoroutineScope jobState;
    public final MutableState loading;
    /**
     * Pairs of port number and service name, searched for the first pair that matches the entered
     * port.
     */
    public final List ports;
    public final MutableState port;
    public final MutableState resultState;
    public final MutableState store;

    public ValidatePortAction(Context context, SnapshotStateList store, List list, CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.context = context;
        this.host = store;
        this.ports = list;
        this.jobState = coroutineScope;
        this.store = mutableState;
        this.port = mutableState2;
        this.loading = mutableState3;
        this.resultState = mutableState4;
    }

    @Override
    public final Object invoke() {
        Integer intOrNull = StringsKt.toIntOrNull((String) this.store.getValue());
        MutableState mutableState = this.port;
        // Input is valid only when the port state is non-blank, the text in store parses to an
        // Int, and that Int lies in 1..65535. For example, "80" passes, while "0", "70000" and
        // "abc" fail.
        if (StringsKt.isBlank((String) mutableState.getValue()) || intOrNull == null || !new kotlin.ranges.IntRange(1, 65535).contains(intOrNull)) {
            AppThemeMode appThemeMode = ToastManager.cachedTheme;
            ToastManager.show(this.context, "Please enter a valid host and port (1-65535)", false, 0);
        } else {
            MutableState mutableState2 = this.loading;
            mutableState2.setValue(Boolean.TRUE);
            MutableState mutableState3 = this.resultState;
            mutableState3.setValue(null);
            this.host.clear();
            // Linear search for the first pair whose first element equals the port; later pairs
            // with the same port are never reached.
            Iterator it = this.ports.iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (((Number) ((Pair) obj).getFirst()).intValue() == intOrNull.intValue()) {
                    break;
                }
            }
            Pair pair = (Pair) obj;
            String serviceName;
            // No matching pair, or a null name, falls back to "Custom Port"; for example, port
            // 12345 missing from the list gets that label.
            String str = (pair == null || (serviceName = (String) pair.getSecond()) == null) ? "Custom Port" : serviceName;
            CheckSinglePortJob job = new CheckSinglePortJob(intOrNull, str, mutableState, mutableState3, mutableState2);
            // The Job is not kept, so repeated valid clicks each start a separate check.
            BuildersKt.launch(this.jobState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
        }
        return Unit.INSTANCE;
    }
}
