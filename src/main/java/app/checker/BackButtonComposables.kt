/*
 * Shared back-arrow icon content for icon buttons.
 */
package app.checker

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.textPrimaryColor

/**
 * Kept as a lambda so it can be passed straight as IconButton content.
 */
val backButton: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        "Back",
        tint = textPrimaryColor()
    )
}
