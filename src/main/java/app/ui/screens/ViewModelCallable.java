package app.ui.screens;

import app.function.Function0;

import coil.network.CacheResponse;

import app.lang.Unit;

import app.state.MutableQueryState;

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
        // Kind 0 expects an AppListViewModel, and any other kind expects a CacheResponse.
        switch (this.kind) {
            case 0:
                AppListViewModel appListViewModel = (AppListViewModel) this.callable;
                MutableQueryState mutableQueryState = appListViewModel.mutableQuery;
                // getClass() acts as a null check and throws NullPointerException if mutableQuery
                // is null.
                mutableQueryState.getClass();
                mutableQueryState.setValue(null, "");
                return Unit.INSTANCE;
            default:
                return CacheResponse.b((CacheResponse) this.callable);
        }
    }
}
