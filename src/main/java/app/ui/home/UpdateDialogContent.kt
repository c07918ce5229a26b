/*
 * Supplies the fixed pieces of an update prompt as composable lambdas: a handle bar for the
 * surface, an Update Now row with a system-update icon, and a Later label. The lambdas hold no
 * state and call nothing beyond layout and text, so the same instances can be handed to any slot
 * of their type. The button lambdas take a RowScope receiver, so they must be placed inside a
 * Row-based slot such as a button's content.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette

internal object UpdateDialogContent {
    /**
     * Padding is applied before the size, so the 4 dp bar sits in a 24 dp tall box; clipping
     * precedes the fill, which keeps the bar's corners rounded.
     */
    val updateSurfaceContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .width(40.dp)
                .height(4.dp)
                .clip(CircleShape)
                .background(ColorPalette.primaryDark)
        )
    }

    /**
     * The label is 15 sp, one larger than Later, and is white; the icon is not announced.
     */
    val updateNowButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.SystemUpdate,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "Update Now",
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * With no color given, this label inherits the surrounding content color, while Update Now is
     * forced to white.
     */
    val laterButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Later",
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
