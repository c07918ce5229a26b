package app.ui.home;

public final class LaunchWithResult implements w4.a_2 {
    public final /* synthetic */ W5.c_2 $receiver;
    public final /* synthetic */ w4.l_2 $state;
    public final /* synthetic */ V.T3_2 $stringResources;
    public final /* synthetic */ ImportMethod $userPreferences;

    /**
     * The controller is kept in $stringResources and passed first to ImportOptionSelectedEffect,
     * ahead of the callback and the import method.
     */
    public LaunchWithResult(W5.c_2 reconnectScope, V.T3_2 protocolSheetController, w4.l_2 function1, ImportMethod importMethod) {
        this.$receiver = reconnectScope;
        this.$stringResources = protocolSheetController;
        this.$state = function1;
        this.$userPreferences = importMethod;
    }

    /**
     * Each invoke builds a new effect from the values captured at construction, with a trailing
     * null.
     */
    @Override
    public final Object invoke() {
        R5.f_2.b(this.$receiver, null, null, new ImportOptionSelectedEffect(this.$stringResources, this.$state, this.$userPreferences, null), 3);
        return j4.D_2.a;
    }
}
