/*
 * Supplies the fixed pieces of an open-link dialog as composable lambdas: a short rounded handle
 * bar for the surface, an action row with a browser icon and label, and a plain close label. The
 * lambdas keep no state and read only the shared palette, so each can be passed into any content
 * slot of its type. The two button lambdas run with a RowScope receiver, so they belong inside a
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
import androidx.compose.material.icons.filled.OpenInBrowser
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

/**
 * The surface content draws a 40×4 dp bar in ColorPalette.primaryDark, clipped to a circle, with 10
 * dp above and below.
 */
private object OpenLinkDialogContent {
    /**
     * Padding comes before width and height, so the 10 dp lies outside the 4 dp bar and the box is
     * 24 dp tall; clipping comes before the fill, so the bar's ends are rounded.
     */
    val openLinkSurfaceContent: @Composable () -> Unit = {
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
     * The 18 dp icon has no content description, so only the label is announced; the 8 dp spacer
     * separates the two within the row.
     */
    val openLinkButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.OpenInBrowser,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "Open Link",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * No color is set, so the label takes the enclosing content color instead of the white used on
     * the open-link label.
     */
    val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "Close",
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
