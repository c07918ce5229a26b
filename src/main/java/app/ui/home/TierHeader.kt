/*
 * Shows a ServerType's displayName as a small bold label in the color the caller passes, with 6 dp
 * side padding and 2 dp top and bottom padding.
 */
package app.ui.home

import xyz.belrovia.app.domain.model.ServerType

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.TextSizes

/**
 * The label is uppercased only for display at 10 sp. tier.displayName itself is left unchanged.
 */
@Composable
fun TierHeader(tier: ServerType, textColor: Color) {
    Text(
        text = tier.displayName.uppercase(),
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = textColor,
        fontSize = TextSizes.sp(10),
        fontWeight = FontWeight.Bold
    )
}
