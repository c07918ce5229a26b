/*
 * Hilt's view component builder: view() rejects null and stores the view, and build() throws until
 * one was stored, then returns a new ViewComponentImpl that is not given the view.
 */
package builders;

import android.view.View;

import app.di.ViewComponentImpl;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

/** view(...) must be called before build(). */
public final class ViewComponentBuilderImpl implements ViewComponentBuilder {
    public View view;

    @Override
    public ViewComponentBuilder view(View view) {
        view.getClass(); // throws on null
        this.view = view;
        return this;
    }

    @Override
    public ViewComponent build() {
        Preconditions.checkBuilderRequirement(this.view, View.class);
        return new ViewComponentImpl();
    }
}
