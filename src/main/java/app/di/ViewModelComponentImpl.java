/*
 * Creates screen view models on demand, using one ViewModelFactory per screen, each tagged with a
 * fixed id, plus a map from view-model class name to that factory. A caller looks a class up in
 * getHiltViewModelMap and calls get() on the factory it finds. get() switches on its id and builds
 * a new view model from app-wide providers and the application context. Nothing created here is
 * cached, so every get() yields a fresh instance, and the assisted map stays empty.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.Map;

import javax.inject.Provider;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import domain.ConnectionStateUseCase;
import domain.DisconnectUseCase;
import domain.ServersUseCase;

import xyz.belrovia.app.ui.screens.apps.AppListViewModel;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;
import xyz.belrovia.app.ui.screens.logs.ConnectionLogsViewModel;
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel;
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel;
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel;
import xyz.belrovia.app.ui.screens.splash.SplashViewModel;

public final class ViewModelComponentImpl
        extends ViewModelComponentBase {
    public final AppComponent singletonCImpl;
    /**
     * The constructor assigns the ids 0 to 6, and each id selects a switch case in
     * ViewModelFactory.get(), so a field's id and the class its case builds must stay paired.
     */
    public final ViewModelFactory appFilterViewModelProvider;
    public final ViewModelFactory appListViewModelProvider;
    public final ViewModelFactory connectionLogsViewModelProvider;
    public final ViewModelFactory homeViewModelProvider;
    public final ViewModelFactory serverListViewModelProvider;
    public final ViewModelFactory settingsViewModelProvider;
    public final ViewModelFactory splashViewModelProvider;

    public ViewModelComponentImpl(AppComponent singletonCImpl,
                                  ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        // Each factory receives this component and the app component; the activity-retained
        // component passed in is not kept.
        this.appFilterViewModelProvider = new ViewModelFactory<>(singletonCImpl, this, 0);
        this.appListViewModelProvider = new ViewModelFactory<>(singletonCImpl, this, 1);
        this.connectionLogsViewModelProvider = new ViewModelFactory<>(singletonCImpl, this, 2);
        this.homeViewModelProvider = new ViewModelFactory<>(singletonCImpl, this, 3);
        this.serverListViewModelProvider = new ViewModelFactory<>(singletonCImpl, this, 4);
        this.settingsViewModelProvider = new ViewModelFactory<>(singletonCImpl, this, 5);
        this.splashViewModelProvider =
                new ViewModelFactory<>(singletonCImpl, this, 6);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Always empty: no class is registered for assisted creation.
        return ImmutableMap.of();
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The map is rebuilt on every call. Each class name maps to the factory whose id builds
        // that class.
        // Room for 7 key/value pairs.
        ImmutableMap.Builder<String, Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(7);
        // The raw Provider cast lets a ViewModelFactory of unbound T stand in as
        // Provider<ViewModel>. A name and the id case it reaches must name the same class; for
        // example, AppFilterViewModel maps to the id 0 factory, whose case builds
        // AppFilterViewModel.
        builder.put("xyz.belrovia.app.ui.screens.settings.AppFilterViewModel", (Provider) appFilterViewModelProvider);
        builder.put("xyz.belrovia.app.ui.screens.apps.AppListViewModel", (Provider) appListViewModelProvider);
        builder.put("xyz.belrovia.app.ui.screens.logs.ConnectionLogsViewModel", (Provider) connectionLogsViewModelProvider);
        builder.put("xyz.belrovia.app.ui.screens.home.HomeViewModel", (Provider) homeViewModelProvider);
        builder.put("xyz.belrovia.app.ui.screens.servers.ServerListViewModel", (Provider) serverListViewModelProvider);
        builder.put("xyz.belrovia.app.ui.screens.settings.SettingsViewModel", (Provider) settingsViewModelProvider);
        builder.put("xyz.belrovia.app.ui.screens.splash.SplashViewModel", (Provider) splashViewModelProvider);
        // buildOrThrow throws IllegalArgumentException on a repeated name, so each class may
        // appear only once.
        ImmutableMap<String, Provider<ViewModel>> map = builder.buildOrThrow();
        return LazyClassKeyMap.of(map);
    }

    /**
     * A single provider class serving all seven view models, with the one to build selected by id.
     */
    public static final class ViewModelFactory<T>
            implements dagger.internal.Provider<T> {
        public final AppComponent singletonCImpl;
        public final ViewModelComponentImpl viewModelCImpl;
        /**
         * Fixed at construction; only 0 through 6 have a case in get().
         */
        public final int id;

        public ViewModelFactory(AppComponent singletonCImpl, ViewModelComponentImpl viewModelCImpl,
                         int id) {
            this.singletonCImpl = singletonCImpl;
            this.viewModelCImpl = viewModelCImpl;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // Every case constructs a new object, so two get() calls on one factory never return
            // the same instance.
            switch (id) {
                case 0:
                    // Reads the application context from the app component's context module and
                    // one value from vpnConfigProvider.
                    return (T) new AppFilterViewModel(
                            ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                            singletonCImpl.vpnConfigProvider.get()
                    );
                case 1:
                    return (T) new AppListViewModel(
                            ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                    );
                case 2:
                    return (T) new ConnectionLogsViewModel();
                case 3:
                    // Builds three use cases on the spot. viewModelCImpl.singletonCImpl is the
                    // same app component as singletonCImpl, because the constructor passes both
                    // from one reference. Each call makes three vpnConnectionManagerProvider.get()
                    // calls and two serverRepositoryProvider.get() calls.
                    return (T) new HomeViewModel(
                            new ServersUseCase(viewModelCImpl.singletonCImpl.serverRepositoryProvider.get()),
                            new DisconnectUseCase(viewModelCImpl.singletonCImpl.vpnConnectionManagerProvider.get()),
                            new ConnectionStateUseCase(viewModelCImpl.singletonCImpl.vpnConnectionManagerProvider.get()),
                            singletonCImpl.vpnConnectionManagerProvider.get(),
                            singletonCImpl.vpnConfigProvider.get(),
                            singletonCImpl.serverRepositoryProvider.get(),
                            singletonCImpl.connectionRepositoryProvider.get(),
                            singletonCImpl.preferencesProvider.get(),
                            singletonCImpl.apiServiceProvider.get(),
                            ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                    );
                case 4:
                    return (T) new ServerListViewModel(
                            new ServersUseCase(viewModelCImpl.singletonCImpl.serverRepositoryProvider.get())
                    );
                case 5:
                    return (T) new SettingsViewModel(
                            singletonCImpl.vpnConfigProvider.get()
                    );
                case 6:
                    // Needs the API service, the config, the server repository and the application
                    // context, read in that order.
                    return (T) new SplashViewModel(
                            singletonCImpl.apiServiceProvider.get(),
                            singletonCImpl.vpnConfigProvider.get(),
                            singletonCImpl.serverRepositoryProvider.get(),
                            ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
                    );
                default:
                    // Reached only if the factory was given an id outside 0 to 6; the
                    // AssertionError carries that id.
                    throw new AssertionError(id);
            }
        }
    }
}
