/*
 * Draws a horizontally scrollable carrier filter row (a small "Carrier" label, an "All" chip and
 * one chip per profile) with a divider beneath it. The caller owns the selection: chips only
 * report taps through onSelect, and highlighting comes from selectedProfile.
 */
package app.ui.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/**
 * =========================================================================================
 * CARRIER FILTER ROW (content of an AnimatedVisibility)
 * =========================================================================================
 */
@Composable
fun AnimatedVisibilityScope.AnimatedCarrierContent(
    selectedProfile: String?,
    onSelect: (String) -> Unit,
    profiles: List<String>,
) {
    Column {
        // Padding comes after horizontalScroll, so it pads the scrolled content and scrolls away
        // with the chips.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val labelColor = ButtonColors.getLabelColor()
            Text(
                "Carrier",
                modifier = Modifier.padding(end = 2.dp),
                color = labelColor,
                fontSize = 9.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 1.sp
            )
            // The "All" chip is highlighted only when selectedProfile is null, yet tapping it
            // sends an empty string rather than null.
            RegionChip(label = "All", onClick = { onSelect("") }, isSelected = selectedProfile == null)
            // Chips follow list order, and only the profile equal to "Global" gets expanded =
            // true.
            profiles.forEach { p ->
                RegionChip(label = p, onClick = { onSelect(p) }, expanded = p =="Global", isSelected = selectedProfile == p)
            }
        }
        // divider at bottom of carrier board
        HorizontalDivider(
            color = ButtonColors.getContentColor()
        )
    }
}
