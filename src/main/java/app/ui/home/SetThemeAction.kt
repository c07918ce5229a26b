/*
 * Launches a theme update with the theme's name in the view model's scope, then closes the dialog
 * without waiting for it.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.theme.AppThemeMode
import app.ui.settings.ThemeUpdateCoroutine
import kotlinx.coroutines.launch
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel

internal class SetThemeAction(
    private val viewModel: SettingsViewModel,
    private val theme: AppThemeMode,
    private val dialogState: MutableState<Boolean>,
) {
    operator fun invoke() {
        val s = theme.name
        // viewModelScope lets the update outlive the dialog until the view model is cleared.
        viewModel.viewModelScope.launch { ThemeUpdateCoroutine(viewModel, s).run() }
        dialogState.value = false
    }
}
