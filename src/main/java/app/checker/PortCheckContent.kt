/*
 * Builds the Port Checker header row: a rounded back button that calls the caller's onBackClick,
 * and beside it a column with the tool's title and one-line description, colored by
 * iconButtonBackground, titleColor and subtitleColor. It holds no state of its own, so what
 * happens on back is left entirely to the callback passed in.
 */
package app.checker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.iconButtonBackground
import theme.subtitleColor
import theme.titleColor

/**
 * Header component for the Port Checker tool.
 *
 * Displays a back navigation button, the tool title and its description.
 *
 * @param onBackClick Callback invoked when the back button is pressed.
 */
@Composable
fun PortCheckContent(
    onBackClick: () -> Unit
) {
    // The row spans the full width and centers its children vertically, so the fixed 40dp button
    // lines up with the two-line title block, which takes weight(1f) and fills whatever width
    // remains after the button and the 16dp gap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Back Button
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .size(40.dp)
                .background(
                    color = iconButtonBackground(),
                    shape = RoundedCornerShape(12.dp)
                )
        ) {
            // The auto-mirrored arrow flips direction in right-to-left layouts, and the "Back"
            // description gives screen readers a label because the button shows no text.
            Icon(
                Icons.AutoMirrored.Outlined.ArrowBack,
                contentDescription = "Back",
                tint = titleColor()
            )
        }

        // Title
        Column(
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f)
        ) {

            // Uses the same titleColor() as the back arrow's tint, so the icon and the title
            // match.
            Text(
                "Port Checker",
                color = titleColor(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )

            // The subtitle uses the smaller bodySmall style and its own subtitleColor(), which
            // sets it below the title.
            Text(
                "Test host:port reachability & open ports",
                color = subtitleColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
