/*
 * Shows either a search field or a heading for the tweak list: while searching it is a single-line
 * field bound to query, and otherwise it is a title above a count of the tweak profiles. Edits go
 * straight into the shared query state, which also decides whether SearchFieldContent shows its
 * placeholder. The function extends AnimatedContentScope, so it can only be called from an
 * AnimatedContent content block, although its body uses nothing from that scope.
 */
package app.ui.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.accentColor
import app.theme.primaryTextColor
import app.theme.secondaryTextColor
import xyz.belrovia.app.domain.model.TweakProfile

@Composable
fun AnimatedContentScope.TweakSelectionContent(
    focusRequester: FocusRequester,
    query: MutableState<String>,
    tweakProfiles: List<TweakProfile>,
    isSearching: Boolean
) {
    if (isSearching) {
        // The focus requester is attached to this field, so the caller can move focus into it once
        // it is composed.
        BasicTextField(
            value = query.value,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            onValueChange = { query.value = it },
            textStyle = TextStyle(
                color = primaryTextColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            ),
            singleLine = true,
            cursorBrush = SolidColor(accentColor()),
            decorationBox = { inner -> SearchFieldContent(query, inner) }
        )
    } else {
        Column {
            Text(
                "Select Tunnel Payload",
                color = primaryTextColor(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            // The word is singular only for exactly one: 1 gives "1 tweak", while 0 and 3 give "0
            // tweaks" and "3 tweaks".
            val suffix = if (tweakProfiles.size == 1) "" else "s"
            Text(
                "${tweakProfiles.size} tweak$suffix",
                color = secondaryTextColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
