package modifiers

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier

/** Adds the navigation bar's height below the content. */
fun Modifier.bottomInset(): Modifier = navigationBarsPadding()
