package app.di;

import com.google.android.gms.internal.ads.dO;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

/**
 * Component that outlives one activity instance. Every activity component it builds shares this
 * singleton component.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponentImpl self = this;
    public final AppComponent singletonCImpl;
    public final e4.c_2<ActivityRetainedLifecycle> activityRetainedLifecycle;

    public ActivityRetainedComponentImpl(AppComponent singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
        // The provider is created once, in the constructor, and every getActivityRetainedLifecycle
        // call reads through it.
        this.activityRetainedLifecycle = e4.a_2.a(new SwitchingProvider<>());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new dO(this.singletonCImpl, this.self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.activityRetainedLifecycle.get();
    }

    public static final class SwitchingProvider<T>
            implements e4.c_2<T> {
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // SwitchingProvider keeps no state. Each get() goes straight to the lifecycle factory.
            return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
        }
    }
}
