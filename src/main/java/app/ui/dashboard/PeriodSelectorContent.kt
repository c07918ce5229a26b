/*
 * Draws one tappable chip per UsagePeriod constant, in declaration order, and highlights the chip
 * that equals selectedPeriod's current value. WEEK and MONTH count as locked whenever isPro is
 * false, while every other period is never locked. A locked chip gets its own text color and a
 * small lock icon. Taps go to a PeriodClickHandler built from the chip's lock flag, its period and
 * the two shared state holders. Any change to the selection therefore happens outside this
 * function and reaches it again through selectedPeriod.
 */
package app.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

@Composable
fun PeriodSelectorContent(
    isPro: Boolean,
    selectedPeriod: MutableState<UsagePeriod>,
    isLoading: MutableState<Boolean>
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(4.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        for (period in UsagePeriod.values()) {
            // Selection is worked out afresh on each recomposition by comparing against the state
            // value, so an update made by the click handler repaints every chip.
            val isSelected = selectedPeriod.value == period
            val isProOnly = (period == UsagePeriod.WEEK || period == UsagePeriod.MONTH) && !isPro
            // Chips that are not selected have a transparent fill and show whatever lies behind
            // the row.
            val bgColor = if (isSelected) ButtonColors.selectedColor else Color.Transparent
            
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(bgColor)
                    .clickable(
                        onClick = remember(isProOnly, period) {
                            // remember is keyed on isProOnly and period, so a new handler is built
                            // when a change to isPro flips the lock flag. The state holders are
                            // not keys, so the handler keeps the instances it was first built with
                            // until one of the keys changes.
                            PeriodClickHandler(isProOnly, period, isLoading, selectedPeriod)
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selection takes precedence over the lock. A selected locked chip shows white
                    // text on the selected background and still shows the lock icon.
                    val textColor = if (isSelected) {
                        Color.White
                    } else if (isProOnly) {
                        ButtonColors.lockedColor
                    } else {
                        ButtonColors.disabledColor
                    }
                    Text(
                        text = period.label,
                        color = textColor,
                        fontSize = 13.sp,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
                    )
                    // The 4dp spacer and the icon are added together and only for locked chips, so
                    // unlocked labels stay centered with no trailing gap.
                    if (isProOnly) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Icon(
                            imageVector = Icons.Filled.Lock,
                            contentDescription = "PRO Only",
                            modifier = Modifier.size(12.dp),
                            tint = Color(4289415100)
                        )
                    }
                }
            }
        }
    }
}
