/*
 * Provides a drag handle bar composable for the version info UI, drawn the same way as the one in
 * DialogComposables.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * The 10 dp vertical padding sits outside the sized bar, so the handle takes 40 by 24 dp while
 * only a 40 by 4 dp pill is drawn. CircleShape rounds its ends fully.
 */
internal object VersionInfoComposables {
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
}
