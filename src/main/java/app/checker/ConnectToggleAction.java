/*
 * Start/stop toggle for a ping run. When the running flag in enabledState is true, it cancels the
 * Job held in status and clears both. Otherwise it checks that the target text in resultState is
 * not blank, resets the result list and portState, sets the flag and launches StartPingCoroutine.
 * The Job it gets back is stored in status, so the next press can cancel that run.
 */
package app.checker;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.theme.AppThemeMode;
import app.toast.ToastManager;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ConnectToggleAction implements Function0 {
    public final Context context;
    public final MutableState enabledState;
    public final SnapshotStateList host;
    public final CoroutineScope jobState;
    public final MutableState portState;
    public final MutableState resultState;
    public final MutableIntState scope;
    public final MutableState session;
    public final MutableState status;

    public ConnectToggleAction(MutableState mutableState, MutableState mutableState2, Context context, SnapshotStateList store, CoroutineScope coroutineScope, MutableState mutableState3, MutableState mutableState4, MutableIntState mutableIntState, MutableState mutableState5) {
        this.enabledState = mutableState;
        this.status = mutableState2;
        this.context = context;
        this.host = store;
        this.jobState = coroutineScope;
        this.resultState = mutableState3;
        this.portState = mutableState4;
        this.scope = mutableIntState;
        this.session = mutableState5;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.enabledState;
        // The running flag alone decides whether this press stops a run or starts one.
        boolean isMonitoring = ((Boolean) mutableState.getValue()).booleanValue();
        MutableState mutableState2 = this.status;
        if (isMonitoring) {
            Job resultCallback = (Job) mutableState2.getValue();
            if (resultCallback != null) {
                // Cancels with a null cause. A null status skips the cancel, and only the state
                // reset happens.
                resultCallback.cancel((java.util.concurrent.CancellationException) null);
            }
            // Status and the flag are cleared together, so no Job reference outlives the stopped
            // run.
            mutableState2.setValue(null);
            mutableState.setValue(Boolean.FALSE);
        } else if (((Boolean) mutableState.getValue()).booleanValue()) {
            Job resultCallback2 = (Job) mutableState2.getValue();
            if (resultCallback2 != null) {
                resultCallback2.cancel((java.util.concurrent.CancellationException) null);
            }
            mutableState2.setValue(null);
            mutableState.setValue(Boolean.FALSE);
        } else if (StringsKt.isBlank((String) this.resultState.getValue())) {
            AppThemeMode appThemeMode = ToastManager.cachedTheme;
            ToastManager.show(this.context, "Please enter a target host or IP", false, 0);
        } else {
            // Old results and portState are reset before the flag is set, so a new run starts from
            // an empty list.
            this.host.clear();
            this.portState.setValue(null);
            mutableState.setValue(Boolean.TRUE);
            // The coroutine is given the target, counter, session, result list, port and flag
            // states.
            StartPingCoroutine pingCoroutine = new StartPingCoroutine(this.resultState, this.scope, this.session, this.host, this.portState, mutableState);
            // With DEFAULT start, launch returns the Job at once. Keeping it in status is what
            // lets the stop branch cancel this run.
            mutableState2.setValue(BuildersKt.launch(this.jobState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, pingCoroutine));
        }
        return Unit.INSTANCE;
    }
}
