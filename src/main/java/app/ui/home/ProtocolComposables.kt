/*
 * Holds composable lambdas as fixed object properties, so callers pass the same instance as slot
 * content for dividers, icons, field hints and button labels. Two of them take a RowScope
 * receiver, which lets them fill a button's content slot directly.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import xyz.belrovia.app.R

object ProtocolComposables {
    /**
     * Composes only SectionDivider.
     */
    val screenLambda: @Composable () -> Unit = {
        SectionDivider()
    }
    /**
     * The tint comes from the theme's label color, and the content description gives screen
     * readers the word "Close".
     */
    val closeHelper: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = ButtonColors.labelColor,
        )
    }
    /**
     * The hint text names both accepted inputs: a scheme link or a code.
     */
    val pasteHintLambda: @Composable () -> Unit = {
        Text("Paste example-config:// link or Cloud Code")
    }
    /**
     * The example text shows one value of each of the two forms named in the paste hint.
     */
    val exampleHintLambda: @Composable () -> Unit = {
        Text("e.g. example-config://ey... or EXAMPLE-SSH-LOCK")
    }
    /**
     * The 18 dp icon and 8 dp spacer come before the label in the row. The icon has a null content
     * description because the text beside it already names the action.
     */
    val decodeButtonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_key),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Decode & Parse", fontWeight = FontWeight.SemiBold)
    }
    val applyButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Apply & Import Config", fontWeight = FontWeight.SemiBold)
    }
}
