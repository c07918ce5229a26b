package app.ui.home;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class ValidateAndImportLink implements w4.a_2 {
    public final /* synthetic */ W5.c_2 $receiver;
    public final /* synthetic */ Y.l0_2 $sharingState;
    public final /* synthetic */ Y.l0_2 $showSharingError;
    public final /* synthetic */ HomeViewModel $viewModel;
    public final /* synthetic */ Y.l0_2 $webDavSyncState$delegate;

    public ValidateAndImportLink(W5.c_2 reconnectScope, Y.l0_2 mutableState, Y.l0_2 mutableState2, HomeViewModel homeViewModel, Y.l0_2 mutableState3) {
        this.$receiver = reconnectScope;
        this.$sharingState = mutableState;
        this.$showSharingError = mutableState2;
        this.$viewModel = homeViewModel;
        this.$webDavSyncState$delegate = mutableState3;
    }

    /**
     * Before any import starts, the entered text is checked. When O5.t_2.r0 holds for it, only the
     * error message is set and no ProtocolImportAction is built.
     */
    @Override
    public final Object invoke() {
        if (O5.t_2.r0((String) this.$sharingState.getValue())) {
            this.$showSharingError.setValue("Please enter a valid link or sharing code.");
            return j4.D_2.a;
        }
        // The text is not passed in directly. ProtocolImportAction reads it from $sharingState, so
        // it sees the current input.
        R5.f_2.b(this.$receiver, null, null, new ProtocolImportAction(this.$sharingState, this.$viewModel, this.$webDavSyncState$delegate, this.$showSharingError, null), 3);
        return j4.D_2.a;
    }
}
