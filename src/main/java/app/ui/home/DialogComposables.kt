/*
 * Holds two reusable dialog composable lambdas, a drag handle bar and a close icon. Both read
 * their colours from AppTheme each time they compose, so the stored lambdas follow the current
 * theme.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * Padding comes before the size modifiers, so the handle slot is 40 by 24 dp while the clipped,
 * coloured bar stays 40 by 4 dp.
 */
internal object DialogComposables {
    /** Small rounded drag handle bar. */
    val DragHandle: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .width(40.dp)
                .height(4.dp)
                .clip(CircleShape)
                .background(AppTheme.buttonBorder)
        )
    }

    /**
     * The "Close" description lets screen readers announce the icon; the caller must wrap it in
     * something clickable.
     */
    val CloseIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close, contentDescription = "Close", tint = AppTheme.textSecondary)
    }
}
