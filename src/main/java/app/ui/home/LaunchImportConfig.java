package app.ui.home;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.material3.SheetState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import xyz.belrovia.app.ui.screens.home.ImportedConfig;

public final class LaunchImportConfig implements Function0<Unit> {
    public final /* synthetic */ Function4 $onConfigLoaded;
    public final /* synthetic */ ImportedConfig $options;
    public final /* synthetic */ CoroutineScope $receiver;
    public final /* synthetic */ SheetState $stringResources;

    /**
     * The controller is kept in $stringResources and passed first to ProtocolImportEffect2, then
     * the Function4 callback and the ImportedConfig.
     */
    public LaunchImportConfig(CoroutineScope reconnectScope, SheetState protocolSheetController, Function4 function4, ImportedConfig importedConfig) {
        this.$receiver = reconnectScope;
        this.$stringResources = protocolSheetController;
        this.$onConfigLoaded = function4;
        this.$options = importedConfig;
    }

    /**
     * Each invoke builds a new effect from the values captured at construction.
     */
    @Override
    public final Unit invoke() {
        BuildersKt.launch(this.$receiver, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProtocolImportEffect2(this.$stringResources, this.$onConfigLoaded, this.$options));
        return Unit.INSTANCE;
    }
}
