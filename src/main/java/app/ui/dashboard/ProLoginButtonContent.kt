package app.ui.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import r0.x_2
import X0.D_2

@Composable
fun RowScope.ProLoginButtonContent(isPro: MutableState<Boolean>) {
    // isPro doubles as the busy flag here: while it is true the label is replaced by a small
    // spinner.
    if (isPro.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = x_2.d,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = "Login to PRO",
            color = x_2.d,
            fontWeight = D_2.t
        )
    }
}
