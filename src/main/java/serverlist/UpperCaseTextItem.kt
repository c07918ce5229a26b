/*
 * Draws a list section header: the stored text upper-cased with Locale.ROOT, in small, bold,
 * letter-spaced type.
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
import java.util.Locale
import theme.AppColors

class UpperCaseTextItem(
    val text: String?
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // text must not be null, or the !! throws. Locale.ROOT makes the upper-casing the same
        // whatever the device locale.
        val value = text!!
        val upperText = value.uppercase(Locale.ROOT)
        Text(
            upperText,
            Modifier.padding(start = 4.dp, top = 8.dp, bottom = 2.dp),
            color = AppColors.sectionHeaderColor(),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp
        )
    }
}
