package app.ui.screens;

import app.filter2.SettingsScreenKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import xyz.belrovia.app.ui.screens.settings.SettingsViewModel;

/**
 * A [Function2] that renders either a category entry of the app list (kind 0)
 * or the settings screen (kind 1), depending on the constructor used.
 */
public final class SettingsScreenContent implements Function2 {

    /**
     * kind is fixed by the constructor. For 0, first is the app list's category state and second an AppCategory.
     * For 1, first is a Function1 back handler and second a SettingsViewModel.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Function0 onNavigate;
    public final int flags;

    public SettingsScreenContent(MutableState state, AppCategory category, Function0 onNavigate, int flags) {
        this.kind = 0;
        this.first = state;
        this.second = category;
        this.onNavigate = onNavigate;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                {
                    // This uses the captured flags with bit 0 set, not the incoming changed value.
                    int nextChanged = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                    AppListScreenKt.CategoryChip(
                        (MutableState) this.first,
                        (AppCategory) this.second,
                        this.onNavigate,
                        (Composer) composer,
                        nextChanged
                    );
                    return Unit.INSTANCE;
                }
            // Every kind other than 0 renders the settings screen, and only the second constructor
            // sets kind to 1.
            default:
                {
                    int nextChanged = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                    Function1 onBack = (Function1) this.first;
                    SettingsViewModel viewModel = (SettingsViewModel) this.second;

                    SettingsScreenKt.SettingsScreen(
                        this.onNavigate,
                        onBack,
                        viewModel,
                        (Composer) composer,
                        nextChanged,
                        0
                    );
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * onNavigate comes first here, unlike in the kind-0 constructor. The back handler is stored in
     * first.
     */
    public SettingsScreenContent(Function0 onNavigate, Function1 onBack, SettingsViewModel viewModel, int flags) {
        this.kind = 1;
        this.onNavigate = onNavigate;
        this.first = onBack;
        this.second = viewModel;
        this.flags = flags;
    }
}
