/*
 * Declares a view component type with no members or bindings of its own.
 */
package app.di;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewComponentImpl
        implements ViewComponent, GeneratedComponent {}
