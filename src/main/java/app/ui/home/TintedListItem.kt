package app.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import app.theme.ColorPalette

/**
 * Card for one list entry, tinted by the entry's tint name.
 */
@Composable
fun LazyItemScope.TintedListItem(items: List<WhatsNewFeature>, index: Int) {
    // index must lie within items, or this throws.
    val item = items[index]
    // Tint names match ignoring case, so "purple" works too. Any unlisted name gets the fallback
    // tint.
    val tintColor = when (item.iconTint.uppercase()) {
        "PURPLE" -> Color(0xFFAB47BC)
        "SUCCESS" -> Color(0xFF4CAF50)
        "INFO" -> Color(0xFF29B6F6)
        "ACCENT" -> ButtonColors.accent()
        else -> ColorPalette.fallbackTint
    }
    // The Surface gives the rounded 16dp card and its background, and FeatureCard draws the icon,
    // title, badge and description.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = ButtonColors.surface(),
        content = {
            FeatureCard(tintColor, item)
        },
    )
}
