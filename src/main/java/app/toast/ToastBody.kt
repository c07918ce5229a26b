/*
 * Renders the current toast as a rounded card with an icon and the message text, styled for the
 * toast's theme. The theme comes from the ToastData itself, or from ToastManager's cached theme
 * when the data has none. Four values are chosen by the theme's ordinal: background, text color,
 * icon tint and border. That keeps the card, text, icon and border matched per theme, and the
 * isError flag switches the icon and border between error and success tones.
 */
package app.toast

import app.theme.AppThemeMode
import app.theme.DraculaOnSurface
import app.theme.DraculaSurface
import app.theme.LightOnSurface
import app.theme.LightOutline
import app.theme.LightSurface
import app.theme.ModernOnSurface
import app.theme.ModernSurface

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ToastBody(toastState: State<ToastData?>) {
    // Nothing is drawn while no toast is set.
    val data = toastState.value ?: return
    // With a null theme this reads only the cache, never preferences, so it falls back to DARK
    // when nothing is cached.
    val resolvedTheme = data.theme ?: ToastManager.resolveTheme(null)
    val isError = data.isError
    // Colors are picked by the theme's declaration order
    val background = when (resolvedTheme.ordinal) {
        // Ordinals 0, 1 and 2 map to the modern, light and Dracula palettes. Any other ordinal
        // throws, so a new theme needs a branch in all four whens.
        0 -> ModernSurface
        1 -> LightSurface
        2 -> DraculaSurface
        else -> throw NoWhenBranchMatchedException()
    }
    val textColor = when (resolvedTheme.ordinal) {
        0 -> ModernOnSurface
        1 -> LightOnSurface
        2 -> DraculaOnSurface
        else -> throw NoWhenBranchMatchedException()
    }
    val iconTint = when (resolvedTheme.ordinal) {
        0 -> if (isError) Color(0xFFEF5350) else Color(0xFF4CAF50)
        1 -> Color(if (isError) 0xFFD32F2F else 0xFF2E7D32)
        2 -> if (isError) Color(0xFFFF5555) else Color(0xFF50FA7B)
        else -> throw NoWhenBranchMatchedException()
    }
    val borderColor = when (resolvedTheme.ordinal) {
        // The two dark palettes reuse the icon tint for the border, at 0.5 alpha for errors and
        // 0.35 for success. The light theme instead uses a separate error color or its outline
        // color.
        0 -> if (isError) Color(0xFFEF5350).copy(alpha = 0.5f) else Color(0xFF4CAF50).copy(alpha = 0.35f)
        1 -> if (isError) Color(0xFFEF9A9A) else LightOutline
        2 -> if (isError) Color(0xFFFF5555).copy(alpha = 0.5f) else Color(0xFF50FA7B).copy(alpha = 0.35f)
        else -> throw NoWhenBranchMatchedException()
    }
    // The light theme gets a deeper shadow, 8.dp against 4.dp for the others.
    val elevation = if (resolvedTheme == AppThemeMode.LIGHT) 8.dp else 4.dp

    // Shadow, background and border share one 12.dp rounded shape so their edges line up. Padding
    // comes last, so it insets the content inside the border.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .shadow(elevation, RoundedCornerShape(12.dp))
            .background(background, RoundedCornerShape(12.dp))
            .border(1.dp, borderColor, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // Centering vertically keeps the 20.dp icon aligned with a single 14.sp line of text.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Error or success icon drawable
            Icon(
                painter = painterResource(if (isError) 2131230866 else 2131230860),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = iconTint
            )
            Spacer(Modifier.width(10.dp))
            Text(
                text = data.message,
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
    }
}
