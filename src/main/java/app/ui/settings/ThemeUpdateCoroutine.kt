package app.ui.settings

import ui.ThemeManager
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel

/** Stores the chosen theme and applies it to what is drawn outside Compose (the toasts). */
class ThemeUpdateCoroutine(private val viewModel: SettingsViewModel, private val theme: String) {
    suspend fun run() {
        viewModel.preferences.saveSelectedTheme(theme)
        ThemeManager.applyTheme(viewModel.preferences.context, theme)
    }
}
