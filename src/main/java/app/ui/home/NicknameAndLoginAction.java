/*
 * Runs one of two form submits chosen by kind. The login path validates a trimmed username and
 * password and hands them to HomeViewModel.login with a LoginCallback. The nickname path checks
 * the trimmed length and launches a LeaderboardRefresh coroutine. Both paths read text states and
 * write flag and error states. Results arrive later through the callback or coroutine, since
 * invoke returns Unit on every path.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import android.content.Context;
import app.toast.ToastManager;
import app.ui.dashboard.LoginCallback;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;

/**
 * One class holds two actions: kind 0 (first constructor) saves a nickname and kind 1 (second
 * constructor) logs in. sessionState holds a CoroutineScope for kind 0 and a MutableState for kind 1, and invoke
 * casts it by kind.
 */
public final class NicknameAndLoginAction implements Function0 {
    public final int kind;
    public final Object sessionState;
    public final Context context;
    public final MutableState nicknameState;
    public final MutableState passwordState;
    public final HomeViewModel viewModel;
    public final MutableState loadingState;
    public final MutableState errorState;
    /**
     * Kind 0 keeps the scope in sessionState and uses the second state as a Boolean flag, not as
     * text. The third and fourth states go on to LeaderboardRefresh.
     */
    public NicknameAndLoginAction( CoroutineScope reconnectScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Context context, HomeViewModel homeViewModel) {
        this.kind = 0;
        this.sessionState = reconnectScope;
        this.context = context;
        this.nicknameState = mutableState;
        this.passwordState = mutableState2;
        this.viewModel = homeViewModel;
        this.loadingState = mutableState3;
        this.errorState = mutableState4;
    }

    /**
     * Kind 1 uses the first two states as username and password text. The fifth state, kept in
     * sessionState, is passed to LoginCallback.
     */
    public NicknameAndLoginAction( MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, Context context, HomeViewModel homeViewModel) {
        this.kind = 1;
        this.viewModel = homeViewModel;
        this.nicknameState = mutableState;
        this.passwordState = mutableState2;
        this.loadingState = mutableState3;
        this.errorState = mutableState4;
        this.context = context;
        this.sessionState = mutableState5;
    }

    public final Object invoke() {
        boolean z2;
        boolean z3;
        // Any kind other than 1 takes the default branch, which casts sessionState to
        // CoroutineScope.
        switch (this.kind) {
            case 1:
                MutableState mutableState = this.nicknameState;
                // Each value is cast to String and trimmed, so both states must hold non-null
                // Strings. A blank username skips the password check, so "  " fails at once.
                if (StringsKt.isBlank(StringsKt.trim((CharSequence) (String) mutableState.getValue()).toString())) {
                    z3 = false;
                } else {
                    z3 = !StringsKt.isBlank(StringsKt.trim((CharSequence) (String) this.passwordState.getValue()).toString());
                }
                if (z3) {
                    // The loading flag is raised and any earlier error cleared before the login
                    // call starts.
                    MutableState mutableStateValue = this.loadingState;
                    Boolean valueOf = true;
                    mutableStateValue.setValue(valueOf);
                    this.errorState.setValue(null);
                    String string = StringsKt.trim((CharSequence) (String) mutableState.getValue()).toString();
                    String string3 = StringsKt.trim((CharSequence) (String) this.passwordState.getValue()).toString();
                    MutableState mutableState2 = (MutableState) this.sessionState;
                    LoginCallback mutableState2LoginCallback = new LoginCallback(this.context, mutableStateValue, mutableState2, this.errorState);
                    // The trimmed values are sent, so " bob " logs in as "bob".
                    this.viewModel.login(string, string3, mutableState2LoginCallback);
                } else {
                    this.errorState.setValue("Please enter username and password");
                }
                return Unit.INSTANCE;
            default:
                // Length is measured after trimming, so leading and trailing spaces don't count.
                String string4 = StringsKt.trim((CharSequence) (String) this.nicknameState.getValue()).toString();
                int mLength = string4.length();
                Context storeContext = this.context;
                // Accepts 3 to 20 characters. "ab" (2) and any 21-character name are rejected,
                // while "abc" (3) and a 20-character name pass.
                if (3 > mLength || mLength >= 21) {
                    z2 = false;
                } else {
                    z2 = true;
                }
                if (z2) {
                    Boolean valueOf2 = true;
                    MutableState mutableStateValue3 = this.passwordState;
                    // In this kind, passwordState receives Boolean true before the coroutine
                    // starts, and the same state is then handed to LeaderboardRefresh.
                    mutableStateValue3.setValue(valueOf2);
                    HomeViewModel homeViewModel = this.viewModel;
                    CoroutineScope reconnectScope = (CoroutineScope)this.sessionState;
                    MutableState mutableStateValue4 = this.loadingState;
                    MutableState mutableStateValue5 = this.errorState;
                    LeaderboardRefresh leaderboardRefreshCallback = new LeaderboardRefresh(homeViewModel, string4, storeContext, reconnectScope, mutableStateValue3, mutableStateValue4, mutableStateValue5);
                    // launch returns at once. invoke does not wait for the refresh, so its outcome
                    // is handled inside the coroutine.
                    BuildersKt.launch(reconnectScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, leaderboardRefreshCallback);
                } else {
                    ToastManager.show(storeContext, "Nickname must be 3–20 characters", true, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
