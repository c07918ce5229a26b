/*
 * Click handler that starts a hostname lookup. It rejects a blank hostname with a toast. Otherwise
 * it sets the loading flag, clears the error state and launches ExecuteResolveCoroutine in the
 * captured scope, handing it the hostname, result, error and loading states.
 */
package app.checker;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import app.theme.AppThemeMode;
import app.toast.ToastManager;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartRequestAction implements Function0 {
    public final Context context;
    public final MutableState error;
    public final CoroutineScope host;
    public final MutableState hostState;
    public final MutableState loading;
    public final MutableState resultState;

    public StartRequestAction(Context context, CoroutineScope reconnectScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.context = context;
        this.host = reconnectScope;
        this.hostState = mutableState;
        this.loading = mutableState2;
        this.error = mutableState3;
        this.resultState = mutableState4;
    }

    @Override
    public final Object invoke() {
        // Blank includes whitespace-only input, so a hostname of only spaces also gets the toast
        // and nothing is launched.
        if (StringsKt.isBlank((String) this.hostState.getValue())) {
            AppThemeMode appThemeMode = ToastManager.cachedTheme;
            ToastManager.show(this.context, "Please enter a hostname", false, 0);
        } else {
            MutableState mutableState = this.loading;
            // Loading is set and the error cleared before launch, so the screen shows the new
            // request even before the coroutine runs.
            mutableState.setValue(Boolean.TRUE);
            MutableState mutableState2 = this.error;
            mutableState2.setValue(null);
            ExecuteResolveCoroutine resolveCoroutine = new ExecuteResolveCoroutine(this.hostState, this.resultState, mutableState2, mutableState);
            // This handler does not store the returned Job, so each valid click launches another
            // lookup.
            BuildersKt.launch(this.host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, resolveCoroutine);
        }
        return Unit.INSTANCE;
    }
}
