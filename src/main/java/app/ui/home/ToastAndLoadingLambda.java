/*
 * Result handler that takes a success flag and a message. It always clears the loading flag and
 * shows the message as a toast. On success it also sets visibleState to false and launches a
 * LeaderboardRefresh.LeaderboardFetch coroutine in the captured scope.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import android.content.Context;
import app.theme.AppThemeMode;
import app.toast.ToastManager;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class ToastAndLoadingLambda implements Function2 {
    public final Context context;
    public final CoroutineScope scope;
    public final MutableState loadingState;
    public final MutableState visibleState;
    public final HomeViewModel viewModel;
    public final MutableState errorState;
    public ToastAndLoadingLambda( Context context, CoroutineScope reconnectScope, MutableState mutableState, MutableState mutableState2, HomeViewModel homeViewModel, MutableState mutableState3) {
        this.context = context;
        this.scope = reconnectScope;
        this.loadingState = mutableState;
        this.visibleState = mutableState2;
        this.viewModel = homeViewModel;
        this.errorState = mutableState3;
    }

    public final Object invoke(Object obj, Object obj2) {
        // Unboxing the first argument throws if it is null. The second argument is cast to String
        // and passed straight to the toast.
        boolean booleanValue = (Boolean)obj;
        String msg = (String)obj2;
        // The loading flag is cleared first, on both outcomes, so a failed attempt doesn't leave
        // it set.
        this.loadingState.setValue(Boolean.FALSE);
        AppThemeMode appThemeMode = ToastManager.cachedTheme;
        ToastManager.show(this.context, msg, false, 0);
        // When the flag is false nothing else changes: visibleState keeps its value and no fetch
        // starts.
        if (booleanValue) {
            visibleState.setValue(Boolean.FALSE);
            LeaderboardRefresh.LeaderboardFetch leaderboardFetchCallback = new LeaderboardRefresh.LeaderboardFetch(viewModel, errorState);
            // The fetch is launched, not awaited, so invoke returns without waiting for it to
            // finish.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, leaderboardFetchCallback);
        }
        return Unit.INSTANCE;
    }
}
