package app.ui.screens;

import app.filter2.SettingsScreenKt;
import app.function.Function0;
import app.function.Function1;
import app.function.Function2;

import app.compose.TextSizes;

import compose.runtime.Composer;

import app.lang.Unit;

import xyz.belrovia.app.ui.screens.settings.SettingsViewModel;

/**
 * A [Function2] that renders either a category entry of the app list (kind 0)
 * or the settings screen (kind 1), depending on the constructor used.
 */
public final class SettingsScreenContent implements Function2 {

    /**
     * kind is fixed by the constructor. For 0, first is an AppListState and second an AppCategory.
     * For 1, first is a Function1 back handler and second a SettingsViewModel.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Function0 onNavigate;
    public final int flags;

    public SettingsScreenContent(AppListState state, AppCategory category, Function0 onNavigate, int flags) {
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
                    int nextChanged = TextSizes.updateChangedFlags(this.flags | 1);

                    AppListScreenKt.CategoryChip(
                        (AppListState) this.first,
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
                    int nextChanged = TextSizes.updateChangedFlags(this.flags | 1);
                    Function1 onBack = (Function1) this.first;
                    SettingsViewModel viewModel = (SettingsViewModel) this.second;

                    SettingsScreenKt.SettingsScreen(
                        this.onNavigate,
                        onBack,
                        viewModel,
                        (Composer) composer,
                        nextChanged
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
