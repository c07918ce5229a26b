/*
 * Supplies Hilt with the builder for a view-with-fragment component: view(...) stores the view and
 * returns the same builder for chaining, and build() creates a ViewWithFragmentComponentImpl.
 */
package ui;

import android.view.View;

import app.di.ViewWithFragmentComponentImpl;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;

/** The builder of the view-with-fragment component; view(...) must be called before build(). */
public final class ResultPanelContent implements ViewWithFragmentComponentBuilder {
    public View view;

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
        view.getClass(); // throws on null
        this.view = view;
        return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
        // Throws IllegalStateException naming View when view(...) never ran.
        Preconditions.checkBuilderRequirement(this.view, View.class);
        return new ViewWithFragmentComponentImpl();
    }
}
