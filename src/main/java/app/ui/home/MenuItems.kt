/*
 * Supplies five menu slot contents as composable lambdas, each handing off to a private object's
 * Content(): three painter icons, a red text label and a red leave icon. Only the menu icon reads
 * the theme, through LocalThemeMode, so it alone changes colour with the mode. The crown and pro
 * icons are drawn untinted, and both exit items use a fixed red.
 */
package app.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeMode
import theme.BlueLight
import theme.Cyan300
import theme.LocalThemeMode
import xyz.belrovia.app.R

/**
 * Menu item composables.
 *
 * Each item is a val lambda so it is the same instance across recompositions.
 */
object MenuItems {

    val menuItem: @Composable () -> Unit = { MenuEntry.Content() }
    val vipBoostItem: @Composable () -> Unit = { VipBoostEntry.Content() }
    val proAccessItem: @Composable () -> Unit = { ProAccessEntry.Content() }
    val exitFullItem: @Composable () -> Unit = { ExitFullEntry.Content() }
    val exitFullIconItem: @Composable () -> Unit = { ExitFullIconEntry.Content() }

    private object MenuEntry {
        @Composable
        fun Content() {
            val icon = painterResource(id = R.drawable.menu)
            // The when is used as a value and has no else branch, so it must cover every
            // AppThemeMode value; adding a mode means picking a colour here before this compiles.
            val tintColor = when (LocalThemeMode.current) {
                AppThemeMode.LIGHT -> Color.Black
                AppThemeMode.DARK -> Cyan300
                AppThemeMode.SURFACE -> BlueLight
            }
            Icon(
                painter = icon,
                contentDescription = "Menu",
                modifier = Modifier.size(22.dp),
                tint = tintColor
            )
        }
    }

    private object VipBoostEntry {
        @Composable
        fun Content() {
            val icon = painterResource(id = R.drawable.crown)
            // Color.Unspecified makes Icon draw the crown drawable in its own colours instead of
            // one flat tint.
            val tintColor = Color.Unspecified
            Icon(
                painter = icon,
                contentDescription = "VIP Boost",
                modifier = Modifier.size(20.dp),
                tint = tintColor
            )
        }
    }

    private object ProAccessEntry {
        @Composable
        fun Content() {
            val icon = painterResource(id = R.drawable.pro)
            // As with the crown, no tint is applied, so the pro drawable keeps its colours.
            val tintColor = Color.Unspecified
            Icon(
                painter = icon,
                contentDescription = "PRO Access",
                modifier = Modifier.size(20.dp),
                tint = tintColor
            )
        }
    }

    private object ExitFullEntry {
        @Composable
        fun Content() {
            // Text-only counterpart to ExitFullEntry's icon version, sharing the same red so both
            // exit items match.
            Text(
                text = "Exit full",
                color = Color(0xFFEF5350),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    private object ExitFullIconEntry {
        @Composable
        fun Content() {
            val icon = painterResource(id = R.drawable.leave)
            // At 18.dp this is the smallest icon here, against 22.dp for the menu and 20.dp for
            // the crown and pro icons.
            Icon(
                painter = icon,
                contentDescription = "Exit full",
                modifier = Modifier.size(18.dp),
                tint = Color(0xFFEF5350)
            )
        }
    }
}
