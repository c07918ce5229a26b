package app.ui.home;

import xyz.belrovia.app.ui.screens.home.ImportedConfig;

public final class LaunchImportConfig implements w4.a_2 {
    public final /* synthetic */ w4.r_2 $onConfigLoaded;
    public final /* synthetic */ ImportedConfig $options;
    public final /* synthetic */ W5.c_2 $receiver;
    public final /* synthetic */ V.T3_2 $stringResources;

    /**
     * The controller is kept in $stringResources and passed first to ProtocolImportEffect2, then
     * the w4.r_2 callback and the ImportedConfig.
     */
    public LaunchImportConfig(W5.c_2 reconnectScope, V.T3_2 protocolSheetController, w4.r_2 function4, ImportedConfig importedConfig) {
        this.$receiver = reconnectScope;
        this.$stringResources = protocolSheetController;
        this.$onConfigLoaded = function4;
        this.$options = importedConfig;
    }

    /**
     * Each invoke builds a new effect from the values captured at construction, with a trailing
     * null.
     */
    @Override
    public final Object invoke() {
        R5.f_2.b(this.$receiver, null, null, new ProtocolImportEffect2(this.$stringResources, this.$onConfigLoaded, this.$options, null), 3);
        return j4.D_2.a;
    }
}
