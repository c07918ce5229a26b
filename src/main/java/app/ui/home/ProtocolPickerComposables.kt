package app.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/** Fixed pieces of the protocol picker sheet, held once and reused. */
object ProtocolPickerComposables {
    /** The red badge of a protocol that carries an imported config. */
    val badgeContent: @Composable () -> Unit = {
        Text(
            "IMPORTED",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color(0xFFEF5350),
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    val dragHandle: @Composable () -> Unit = { SectionDivider() }

    val dialogText: @Composable () -> Unit = {
        Text("The saved settings of this protocol will be replaced by its defaults.", color = ButtonColors.secondaryText)
    }
}
