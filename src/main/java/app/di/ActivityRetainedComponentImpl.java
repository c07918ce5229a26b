/*
 * Holds the component that outlives configuration changes: it creates activity components bound to
 * itself and to the app component, and lazily supplies one ActivityRetainedLifecycle.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponentImpl self = this;
    public final AppComponent singletonCImpl;
    public final Provider<ActivityRetainedLifecycle> activityRetainedLifecycle;

    public ActivityRetainedComponentImpl(AppComponent singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
        // DoubleCheck memoizes the provider, so the lifecycle is created on the first get and that
        // same instance is returned afterwards.
        this.activityRetainedLifecycle = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilderImpl(this.singletonCImpl, this.self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.activityRetainedLifecycle.get();
    }

    /**
     * Used here only for ActivityRetainedLifecycle; get() casts that value to T without checking,
     * so a SwitchingProvider of any other type would fail at the caller.
     */
    public static final class SwitchingProvider<T>
            implements Provider<T> {
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
        }
    }
}
