/*
 * Serves as the per-activity injection component: it fills MainActivity's fields from app-wide
 * providers and hands out builders for fragment, view and view-model components. Each builder it
 * hands out receives the app component and activity-retained component this one was created with.
 * View-model creation goes through getHiltInternalFactoryFactory, which pairs the view-model class
 * names from getViewModelKeys with a fresh ViewModelComponentBuilderImpl. Those names match the
 * ones in ViewModelComponentImpl.getHiltViewModelMap.
 */
package app.di;

import builders.ViewComponentBuilderImpl;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import xyz.belrovia.app.MainActivity;

public final class ActivityComponentImpl extends ActivityComponentBase {
    /**
     * Lets builders receive this instance as a plain field reference; it always equals this.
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
        // Injection is by direct field assignment, so MainActivity's fields must be public, since
        // that class lives in another package; they are set only when this method runs.
        mainActivity.preferencesManager = this.singletonCImpl.vpnConfigProvider.get();
        mainActivity.sessionManager = this.singletonCImpl.serverRepositoryProvider.get();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl, this.self);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // Unlike the other builders, this one receives no parent component references.
        return new ViewComponentBuilderImpl();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new factory and a new builder are made on every call; nothing is cached here.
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
        // Room for 7 key/value pairs.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(7);
        // Every value is TRUE, so the map acts as a set of names. Adding a view model means adding
        // its name here, in getHiltViewModelMap, and as a new id case in
        // ViewModelComponentImpl.ViewModelFactory.
        Boolean present = Boolean.TRUE;
        builder.put("xyz.belrovia.app.ui.screens.settings.AppFilterViewModel", present);
        builder.put("xyz.belrovia.app.ui.screens.apps.AppListViewModel", present);
        builder.put("xyz.belrovia.app.ui.screens.logs.ConnectionLogsViewModel", present);
        builder.put("xyz.belrovia.app.ui.screens.home.HomeViewModel", present);
        builder.put("xyz.belrovia.app.ui.screens.servers.ServerListViewModel", present);
        builder.put("xyz.belrovia.app.ui.screens.settings.SettingsViewModel", present);
        builder.put("xyz.belrovia.app.ui.screens.splash.SplashViewModel", present);
        // buildOrThrow throws IllegalArgumentException if a name is put twice; LazyClassKeyMap
        // then exposes the name-keyed map under Class keys.
        ImmutableMap<String, Boolean> map = builder.buildOrThrow();
        return LazyClassKeyMap.of(map);
    }
}
