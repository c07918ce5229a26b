package app.ui.home;

import android.content.Context;
import app.theme.AppThemeMode;
import app.toast.ToastManager;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;

/**
 * Result handler that takes a Boolean success flag and a message.
 */
public final class ToastAndLoadingLambda implements w4.p_2 {
    public final Context context;
    public final W5.c_2 scope;
    public final Y.l0_2 loadingState;
    public final Y.l0_2 visibleState;
    public final HomeViewModel viewModel;
    public final Y.l0_2 errorState;
    public ToastAndLoadingLambda( Context context, W5.c_2 reconnectScope, Y.l0_2 mutableState, Y.l0_2 mutableState2, HomeViewModel homeViewModel, Y.l0_2 mutableState3) {
        this.context = context;
        this.scope = reconnectScope;
        this.loadingState = mutableState;
        this.visibleState = mutableState2;
        this.viewModel = homeViewModel;
        this.errorState = mutableState3;
    }

    public final Object invoke(Object obj, Object obj2) {
        // A null first argument throws on unboxing.
        boolean booleanValue = (Boolean)obj;
        String msg = (String)obj2;
        // Loading is cleared and the message is shown on both outcomes.
        this.loadingState.setValue(Boolean.FALSE);
        AppThemeMode appThemeMode = ToastManager.cachedTheme;
        ToastManager.show(this.context, msg, false, 0, 28);
        // Only on success does it hide visibleState and launch LeaderboardFetch in scope, without
        // waiting for it.
        if (booleanValue) {
            visibleState.setValue(Boolean.FALSE);
            LeaderboardFetch leaderboardFetchCallback = new LeaderboardFetch(viewModel, errorState, null);
            R5.f_2.b(this.scope, null, null, leaderboardFetchCallback, 3);
        }
        return j4.D_2.a;
    }
}
