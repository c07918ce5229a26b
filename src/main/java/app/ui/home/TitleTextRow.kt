/*
 * Draws a full-width row, padded 16 dp horizontally and 14 dp vertically, with a 24 dp icon
 * followed by bold text, both vertically centred. The text also serves as the icon's content
 * description, so accessibility services read the same label.
 */
package app.ui.home

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

@Composable
fun TitleTextRow(icon: Int, text: String) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // icon is a drawable resource id loaded through painterResource and tinted with the button
        // container colour.
        Icon(
            painter = painterResource(icon),
            contentDescription = text,
            modifier = Modifier.size(24.dp),
            tint = ButtonColors.getContainerColor()
        )
        // A fixed 16 dp gap separates the icon from the text, the same as the row's horizontal
        // padding.
        Spacer(modifier = Modifier.width(16.dp))
        // The text colour comes from ButtonColors.getErrorColor(), not from the icon's tint.
        Text(
            text = text,
            color = ButtonColors.getErrorColor(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
