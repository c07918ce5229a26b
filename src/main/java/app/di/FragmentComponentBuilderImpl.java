/*
 * Builds a FragmentComponentImpl in two steps. fragment(...) records the fragment and returns this
 * builder for chaining; build() then verifies it was recorded and creates the component from the
 * app, activity-retained and activity components given at construction.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

import dagger.internal.Preconditions;

public final class FragmentComponentBuilderImpl
        implements FragmentComponentBuilder {
    public final ActivityComponentImpl activityCImpl;
    public final AppComponent singletonCImpl;
    public final ActivityRetainedComponentImpl activityRetainedCImpl;
    public Fragment fragmentActivity;

    public FragmentComponentBuilderImpl(AppComponent singletonCImpl,
            ActivityRetainedComponentImpl activityRetainedCImpl,
            ActivityComponentImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        fragment.getClass(); // throws on null
        // A second call replaces the fragment stored earlier.
        this.fragmentActivity = fragment;
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Throws IllegalStateException if fragment(...) was never called; the fragment itself is
        // not handed to FragmentComponentImpl.
        Preconditions.checkBuilderRequirement(this.fragmentActivity, Fragment.class);
        return new FragmentComponentImpl(this.singletonCImpl, this.activityRetainedCImpl,
                this.activityCImpl);
    }
}
