/*
 * Holds the fixed composable text slots for two confirmation dialogs, one for clearing app data
 * and one for exiting the app, plus a theme picker title. Each value is a lambda that goes
 * straight into a dialog's title, text or button slot, and the button lambdas take a RowScope
 * receiver.
 */
package app.filter2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.dangerColor

object ExitDialogs {
    val cancelButton: @Composable RowScope.() -> Unit = { Text("Cancel") }

    val chooseThemeTitle: @Composable () -> Unit = { Text("Choose Theme") }

    /**
     * The destructive choices, confirming the clear and fully exiting, use dangerColor() so they
     * stand apart from the neutral Cancel and the primary-colored Home Only.
     */
    val confirmClearButton: @Composable RowScope.() -> Unit = {
        Text("Yes, Clear", color = dangerColor())
    }

    /**
     * Unlike cancelButton, the text color here is read from the current color scheme.
     */
    val themedCancelButton: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = MaterialTheme.colorScheme.onSurface)
    }

    val clearDataTitle: @Composable () -> Unit = { Text("Clear Data") }

    val clearDataMessage: @Composable () -> Unit = {
        Text(
            "Are you sure you want to clear all app data? This will reset your settings, custom servers, and preferences."
        )
    }

    val fullExitButton: @Composable RowScope.() -> Unit = {
        Text("Full Exit", color = dangerColor())
    }

    val homeOnlyButton: @Composable RowScope.() -> Unit = {
        Text("Home Only", color = MaterialTheme.colorScheme.primary)
    }

    val exitApplicationTitle: @Composable () -> Unit = { Text("Exit Application") }

    val minimizeMessage: @Composable () -> Unit = {
        Text("Do you want to just minimize the app to home, or fully exit and close it?")
    }
}
