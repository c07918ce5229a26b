package app.ui

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/**
 * Keeps the navigation host's content below the status bar, which the edge-to-edge activity
 * draws over.
 */
fun Modifier.navHostModifier(): Modifier = this.statusBarsPadding()
