/*
 * Holds reusable composable lambdas for the server list: two small bold section labels in the
 * shared action colour, and a section divider. They are stored as values, so the same lambda
 * instances can be passed straight into lazy list item calls.
 */
package serverlist

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.SectionDivider
import theme.RemMenuActionText

object ServerListComposables {
    /**
     * The LazyItemScope receiver lets this lambda be passed directly as the content of a lazy list
     * item.
     */
    val HostHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "HOST",
            color = RemMenuActionText,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.1.sp,
            modifier = Modifier.padding(end = 2.dp),
        )
    }
    val FilterHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "FILTER",
            color = RemMenuActionText,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.1.sp,
            modifier = Modifier.padding(end = 2.dp),
        )
    }
    val Divider: @Composable () -> Unit = {
        SectionDivider()
    }
}
