/*
 * Declares a view-with-fragment component type carrying no members of its own.
 */
package app.di;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewWithFragmentComponentImpl
        implements ViewWithFragmentComponent, GeneratedComponent {}
