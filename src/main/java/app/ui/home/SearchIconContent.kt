/*
 * Cross-fades between a Close icon while the search is expanded and a Search icon otherwise, with
 * the new icon fading in as the old one fades out. The icon has no content description, so
 * accessibility services get no label from it.
 */
package app.ui.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun SearchIconContent(expanded: MutableState<Boolean>) {
    AnimatedContent(
        targetState = expanded.value,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "searchIcon"
    ) { searching ->
        Icon(
            imageVector = if (searching) Icons.Default.Close else Icons.Default.Search,
            contentDescription = null
        )
    }
}
