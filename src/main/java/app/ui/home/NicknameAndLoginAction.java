package app.ui.home;

import android.content.Context;
import app.toast.ToastManager;
import app.ui.dashboard.LoginCallback;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;

/**
 * One class holds two actions: kind 0 (first constructor) saves a nickname and kind 1 (second
 * constructor) logs in. sessionState holds a W5.c_2 for kind 0 and a Y.l0_2 for kind 1, and invoke
 * casts it by kind.
 */
public final class NicknameAndLoginAction implements w4.a_2 {
    public final int kind;
    public final Object sessionState;
    public final Context context;
    public final Y.l0_2 nicknameState;
    public final Y.l0_2 passwordState;
    public final HomeViewModel viewModel;
    public final Y.l0_2 loadingState;
    public final Y.l0_2 errorState;
    public NicknameAndLoginAction( W5.c_2 reconnectScope, Y.l0_2 mutableState, Y.l0_2 mutableState2, Y.l0_2 mutableState3, Y.l0_2 mutableState4, Context context, HomeViewModel homeViewModel) {
        this.kind = 0;
        this.sessionState = reconnectScope;
        this.context = context;
        this.nicknameState = mutableState;
        this.passwordState = mutableState2;
        this.viewModel = homeViewModel;
        this.loadingState = mutableState3;
        this.errorState = mutableState4;
    }

    public NicknameAndLoginAction( Y.l0_2 mutableState, Y.l0_2 mutableState2, Y.l0_2 mutableState3, Y.l0_2 mutableState4, Y.l0_2 mutableState5, Context context, HomeViewModel homeViewModel) {
        this.kind = 1;
        this.viewModel = homeViewModel;
        this.nicknameState = mutableState;
        this.passwordState = mutableState2;
        this.loadingState = mutableState3;
        this.errorState = mutableState4;
        this.context = context;
        this.sessionState = mutableState5;
    }

    /**
     * Any kind other than 1 runs the nickname path.
     */
    public final Object invoke() {
        boolean z2;
        boolean z3;
        switch (this.kind) {
            case 1:
                Y.h1_2 mutableState = this.nicknameState;
                // Login needs both the nickname value and the password value to fail r0 after O0.
                // Otherwise no request is made.
                if (O5.t_2.r0(O5.t_2.O0((String) mutableState.getValue()).toString())) {
                    z3 = false;
                } else {
                    z3 = !O5.t_2.r0(O5.t_2.O0((String) this.passwordState.getValue()).toString());
                }
                if (z3) {
                    // Loading is set and the old error cleared before login starts, so the
                    // callback's later writes are the last ones.
                    Y.l0_2 mutableStateValue = this.loadingState;
                    Boolean valueOf = true;
                    mutableStateValue.setValue(valueOf);
                    this.errorState.setValue(null);
                    String string = O5.t_2.O0((String) mutableState.getValue()).toString();
                    String string3 = O5.t_2.O0((String) this.passwordState.getValue()).toString();
                    Y.l0_2 mutableState2 = (Y.l0_2) this.sessionState;
                    LoginCallback mutableState2LoginCallback = new LoginCallback(this.context, mutableStateValue, mutableState2, this.errorState);
                    this.viewModel.login(string, string3, mutableState2LoginCallback);
                } else {
                    this.errorState.setValue("Please enter username and password");
                }
                return j4.D_2.a;
            default:
                String string4 = O5.t_2.O0((String) this.nicknameState.getValue()).toString();
                int mLength = string4.length();
                Context storeContext = this.context;
                // Accepts lengths 3 through 20. "abc" passes, while a 2- or 21-character name gets
                // a toast.
                if (3 > mLength || mLength >= 21) {
                    z2 = false;
                } else {
                    z2 = true;
                }
                if (z2) {
                    Boolean valueOf2 = true;
                    Y.l0_2 mutableStateValue3 = this.passwordState;
                    // On this path passwordState is used as a boolean flag, and it is set true
                    // before the coroutine is launched.
                    mutableStateValue3.setValue(valueOf2);
                    HomeViewModel homeViewModel = this.viewModel;
                    W5.c_2 reconnectScope = (W5.c_2)this.sessionState;
                    Y.l0_2 mutableStateValue4 = this.loadingState;
                    Y.l0_2 mutableStateValue5 = this.errorState;
                    LeaderboardRefresh leaderboardRefreshCallback = new LeaderboardRefresh(homeViewModel, string4, storeContext, reconnectScope, mutableStateValue3, mutableStateValue4, mutableStateValue5, null);
                    // The refresh runs in reconnectScope, and invoke returns before it finishes.
                    R5.f_2.b(reconnectScope, null, null, leaderboardRefreshCallback, 3);
                } else {
                    ToastManager.show(storeContext, "Nickname must be 3–20 characters", true, 0, 24);
                }
                return j4.D_2.a;
        }
    }
}
