/*
 * Holds a kind and an object; only kind 0 does work, clearing an AppListViewModel's query by
 * setting its mutableQuery flow to an empty string, while any other kind returns Unit without
 * touching the object.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

import xyz.belrovia.app.ui.screens.apps.AppListViewModel;

public final class ViewModelCallable implements Function0 {

    public final int kind;
    public final Object callable;

    public ViewModelCallable(int i, Object obj) {
        this.kind = i;
        this.callable = obj;
    }

    @Override
    public final Object invoke() {
        // Kind 0 expects an AppListViewModel. The other kind was a copy of a coil-internal lambda
        // (CacheResponse), left to the library.
        switch (this.kind) {
            case 0:
                AppListViewModel appListViewModel = (AppListViewModel) this.callable;
                MutableStateFlow<String> mutableQueryState = appListViewModel.mutableQuery;
                // getClass() only makes a null flow throw NullPointerException before the write.
                mutableQueryState.getClass();
                mutableQueryState.setValue("");
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
