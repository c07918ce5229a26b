package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ui.logs.ConsoleLogsScreen

/** Content of the [Route.Logs] destination. */
internal val logsContent:
    @Composable
    AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
        ConsoleLogsScreen()
    }
