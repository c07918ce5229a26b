/*
 * Gives a fragment its component, which keeps only the owning activity component and routes
 * view-model factory requests to it.
 */
package app.di;

import ui.ResultPanelContent;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl extends FragmentComponentBase {
    public final ActivityComponentImpl activityCImpl;

    public FragmentComponentImpl(AppComponent singletonCImpl,
            ActivityRetainedComponentImpl activityRetainedCImpl,
            ActivityComponentImpl activityCImpl) {
        this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // A new ResultPanelContent serves as the builder on each call.
        return new ResultPanelContent();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call gets a new factory from the activity component, built with the same view-model
        // names.
        return this.activityCImpl.getHiltInternalFactoryFactory();
    }
}
