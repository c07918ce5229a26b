/*
 * Callback whose kind selects one of three actions: popping the back stack, launching a logout
 * coroutine for a HomeViewModel, or clearing the search query of an AppFilterViewModel. The
 * payload type must match the kind.
 */
package app.navigation;

import app.ui.home.LogoutProCoroutine;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel;

public final class ViewModelAction implements Function0<Unit> {
    public final int kind;
    public final Object payload;

    public ViewModelAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                ((NavHostController) this.payload).popBackStack();
                return Unit.INSTANCE;
            case 1:
                {
                    HomeViewModel viewModel = (HomeViewModel) this.payload;
                    // Logout runs as a coroutine in the view model's scope.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutProCoroutine(viewModel));
                    // With default start, launch only schedules the coroutine, so this returns
                    // before the logout finishes.
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    MutableStateFlow<String> mutableSearchQuery = ((AppFilterViewModel) this.payload).getMutableSearchQuery();
                    // Calling getClass here acts as a null check on the flow before it is written.
                    mutableSearchQuery.getClass();
                    // Writing the empty string resets the query, and collectors of the state flow
                    // receive the new value.
                    mutableSearchQuery.setValue("");
                    return Unit.INSTANCE;
                }
        }
        // Kinds other than 0 to 2 do nothing.
        return Unit.INSTANCE;
    }
}
