/*
 * Builds the activity-level component from the application and activity-retained components it is
 * created with. The activity must be set before build() succeeds.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * activity(...) must be called before build(), which checks that an activity was set.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public final AppComponent singletonCImpl;
    public final ActivityRetainedComponentImpl activityRetainedCImpl;
    /**
     * Read only by build()'s requirement check. ActivityComponentImpl is constructed without it.
     */
    public Activity activity;

    public ActivityComponentBuilderImpl(AppComponent singletonCImpl,
            ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        activity.getClass(); // throws on null
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Throws when activity(...) was never called, because the field is then still null.
        Preconditions.checkBuilderRequirement(this.activity, Activity.class);
        return new ActivityComponentImpl(this.singletonCImpl, this.activityRetainedCImpl);
    }
}
