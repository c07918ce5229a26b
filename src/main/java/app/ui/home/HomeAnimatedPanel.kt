/*
 * Bundles callbacks, a Context and four visibility flags, and renders them as a rounded, bordered,
 * elevated Surface that wraps SupportMenuContent, followed by a fixed spacer. The four flags are
 * MutableState objects owned by the caller, so any write to them recomposes every reader on both
 * sides.
 */
package app.ui.home

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

class HomeAnimatedPanel(
    val onRefresh: () -> Unit,
    val onServerSelected: (String) -> Unit,
    val onConfirm: () -> Unit,
    val context: Context,
    val showBanner: MutableState<Boolean>,
    val showDetails: MutableState<Boolean>,
    val showActions: MutableState<Boolean>,
    val showFooter: MutableState<Boolean>
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // imePadding lifts the surface above the soft keyboard while it is shown.
        Surface(
            modifier = Modifier.imePadding(),
            shape = RoundedCornerShape(12.dp),
            color = ButtonColors.getDisabledColor(),
            shadowElevation = 8.dp,
            border = BorderStroke(1.dp, ButtonColors.getBorderColor()),
        ) {
            SupportMenuContent(
                onRefresh,
                onServerSelected,
                onConfirm,
                context,
                showBanner,
                showDetails,
                showActions,
                showFooter
            )
        }
        // Reserves 110dp plus the navigation bar inset below the surface, keeping the panel clear
        // of the system bar.
        Spacer(Modifier.navigationBarsPadding().height(110.dp))
    }
}
