package app.ui.logs

import androidx.lifecycle.lifecycleScope
import app.theme.AppTheme
import kotlinx.coroutines.launch
import xyz.belrovia.app.CountrySaveFlow
import xyz.belrovia.app.MainActivity

/**
 * The onboarding's theme choice: stores the chosen theme through CountrySaveFlow.
 */
class LogsHandler(private val activity: MainActivity) : (AppTheme) -> Unit {
    override fun invoke(theme: AppTheme) {
        activity.lifecycleScope.launch { CountrySaveFlow(activity, theme).run() }
    }
}
