package app.ui.dashboard

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.getLabelColor
import T.o0_2
import T.p0_2

@Composable
fun ProStatusIcon(isPro: MutableState<Boolean>) {
    // Recomputed on each recomposition from isPro. With a null description, screen readers
    // announce no label for it.
    val icon = if (isPro.value) o0_2.a() else p0_2.a()
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = getLabelColor()
    )
}
