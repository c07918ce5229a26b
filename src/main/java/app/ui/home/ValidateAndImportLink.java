/*
 * Checks the text held in the sharing state. If it is not blank, it starts a coroutine in the
 * captured scope that runs ProtocolImportAction with the sharing state, view model, sync state and
 * error state. Empty or whitespace-only text sets an error message instead and launches nothing.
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

import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class ValidateAndImportLink implements Function0 {
    public final /* synthetic */ CoroutineScope $receiver;
    public final /* synthetic */ MutableState $sharingState;
    public final /* synthetic */ MutableState $showSharingError;
    public final /* synthetic */ HomeViewModel $viewModel;
    public final /* synthetic */ MutableState $webDavSyncState$delegate;

    public ValidateAndImportLink(CoroutineScope reconnectScope, MutableState mutableState, MutableState mutableState2, HomeViewModel homeViewModel, MutableState mutableState3) {
        this.$receiver = reconnectScope;
        this.$sharingState = mutableState;
        this.$showSharingError = mutableState2;
        this.$viewModel = homeViewModel;
        this.$webDavSyncState$delegate = mutableState3;
    }

    @Override
    public final Object invoke() {
        // The value is cast to String, and a null value makes isBlank throw before any message is
        // set.
        if (StringsKt.isBlank((String) this.$sharingState.getValue())) {
            this.$showSharingError.setValue("Please enter a valid link or sharing code.");
            return Unit.INSTANCE;
        }
        // An earlier error message is not cleared on this path. The launched action receives the
        // error state, and invoke returns without waiting for it.
        BuildersKt.launch(this.$receiver, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProtocolImportAction(this.$sharingState, this.$viewModel, this.$webDavSyncState$delegate, this.$showSharingError));
        return Unit.INSTANCE;
    }
}
