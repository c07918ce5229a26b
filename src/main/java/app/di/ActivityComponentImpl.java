package app.di;

import builders.ViewComponentBuilderImpl;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import o3.b6_2;

import xyz.belrovia.app.MainActivity;

/**
 * Activity-level component. It keeps the singleton and activity-retained components it was built
 * from and hands both to every fragment and view-model builder it creates.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {
    /**
     * self is passed to each fragment builder, so every fragment component built here refers back
     * to this same activity component.
     */
    public final ActivityComponentImpl self = this;
    public final AppComponent singletonCImpl;
    public final ActivityRetainedComponentImpl activityRetainedCImpl;

    public ActivityComponentImpl(AppComponent singletonCImpl,
                                 ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        // Both fields come from singleton-level providers and are set only when this method runs.
        mainActivity.preferencesManager = this.singletonCImpl.vpnConfigProvider.get();
        mainActivity.sessionManager = this.singletonCImpl.serverRepositoryProvider.get();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl, this.self);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        return new ViewComponentBuilderImpl(3);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The keys and the builder passed here must name the same seven view models that
        // ViewModelComponentImpl.getHiltViewModelMap lists.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                this.getViewModelKeys(), new ViewModelComponentBuilderImpl(this.singletonCImpl,
                        this.activityRetainedCImpl));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl);
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        b6_2.j(7, "expectedSize");
        C3.d_2.a_2 builder = new C3.d_2.a_2<>();
        // Room for 7 key/value pairs.
        builder.a = new Object[14];
        builder.b = 0;
        Boolean present = Boolean.TRUE;
        // Keys are fully qualified class-name strings. A view model that is moved or renamed must
        // have its string updated here and in ViewModelComponentImpl.
        builder.b(present, "xyz.belrovia.app.ui.screens.settings.AppFilterViewModel");
        builder.b(present, "xyz.belrovia.app.ui.screens.apps.AppListViewModel");
        builder.b(present, "xyz.belrovia.app.ui.screens.logs.ConnectionLogsViewModel");
        builder.b(present, "xyz.belrovia.app.ui.screens.home.HomeViewModel");
        builder.b(present, "xyz.belrovia.app.ui.screens.servers.ServerListViewModel");
        builder.b(present, "xyz.belrovia.app.ui.screens.settings.SettingsViewModel");
        builder.b(present, "xyz.belrovia.app.ui.screens.splash.SplashViewModel");
        C3.g_2 map = builder.a();
        return new e4.b_2<>(map);
    }
}
