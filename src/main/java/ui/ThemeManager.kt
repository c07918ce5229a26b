package ui

import android.content.Context
import app.theme.AppThemeMode
import app.toast.ToastManager

/** The theme outside Compose, and whether the main activity is in the foreground. */
object ThemeManager {
    @Volatile var isInForeground = false

    /** Applies the stored theme name (null or unknown: the default) to what is drawn outside Compose: toasts. */
    fun applyTheme(context: Context, theme: String?) {
        ToastManager.saveTheme(context, AppThemeMode.fromName(theme).name)
    }
}
