package app.ui.home;

import androidx.lifecycle.ViewModelKt;

import app.callback.AppDispatchers;
import app.callback.CoroutineBuilders;
import app.filter2.SetFilterModeCoroutine;
import coil.ImageLoader;
import coil.decode.ImageSources;
import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import schedulers.DefaultDispatcher;
import schedulers.IoDispatcher;
import serialdesc.Descriptor;
import serialdesc.DescriptorBuilder;
import serialdesc.PolymorphicKinds;
import serializers.SealedSerializer;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel;

/**
 * Not every variant returns Unit. Variants 2, 3 and the default return the value built, so callers
 * must not assume Unit.
 */
public final class ModelDispatchAction implements Function0 {
    // Selects which of the bundled actions this instance runs.
    public final int variant;
    public final Object target;

    public ModelDispatchAction(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                HomeViewModel homeViewModel = (HomeViewModel) this.target;
                DefaultDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
                // The refresh runs on IO, and true is passed as the job's last argument.
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(homeViewModel), IoDispatcher.INSTANCE, null, new RefreshProAccountJob(null, null, homeViewModel, true), 2);
                return Unit.INSTANCE;
            case 1:
                AppFilterViewModel appFilterViewModel = (AppFilterViewModel) this.target;
                // Sets the filter mode to "EXCLUDE" in the view model scope.
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(appFilterViewModel), null, null, new SetFilterModeCoroutine(appFilterViewModel, "EXCLUDE", null), 3);
                return Unit.INSTANCE;
            case 2:
                // The serial name is a plain string, so it does not follow a rename of that class.
                // The descriptor is sealed and has no type parameters.
                return DescriptorBuilder.build("xyz.belrovia.app.domain.model.ProtocolConfig", PolymorphicKinds.Sealed.INSTANCE, new Descriptor[0], new FunctionAdapter(3, (SealedSerializer) this.target));
            case 3:
                return ImageLoader.Builder.c((ImageLoader.Builder) this.target);
            default:
                return ImageSources.c((File) this.target);
        }
    }
}
