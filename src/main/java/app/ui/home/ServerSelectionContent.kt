/*
 * Renders the header of a server picker in one of two modes, chosen by the editing flag: an
 * editable single-line search field bound to a shared label state, or a static title with a server
 * count. The FocusRequester is attached to the field, so the caller can move focus into it after
 * switching to edit mode. Because label is held by the caller, its text outlives each switch
 * between modes.
 */
package app.ui.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

class ServerSelectionContent(
    val focusRequester: FocusRequester,
    val label: MutableState<String>,
    val servers: List<xyz.belrovia.app.domain.model.Server>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, editing: Boolean) {
        if (editing) {
            // Each keystroke writes straight into label, making the shared state the only source
            // of the text. singleLine keeps Enter from inserting line breaks, and
            // ServerSearchField draws the decoration around innerTextField, receiving label as
            // well.
            BasicTextField(
                value = label.value,
                onValueChange = { label.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    color = ButtonColors.getContentColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                ),
                singleLine = true,
                cursorBrush = SolidColor(ButtonColors.getAccentColor()),
                decorationBox = { innerTextField ->
                    ServerSearchField(label, innerTextField)
                }
            )
        } else {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Select Server",
                    color = ButtonColors.getContentColor(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge
                )
                // Pluralises by count: a list of 1 shows "1 server", while 0 or 3 show "0 servers"
                // and "3 servers".
                Text(
                    text = "${servers.size} server${if (servers.size != 1) "s" else ""}",
                    color = ButtonColors.getLabelColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
