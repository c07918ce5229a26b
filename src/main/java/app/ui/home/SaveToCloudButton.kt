package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import xyz.belrovia.app.R

class SaveToCloudButton(
    private val cloudSavedState: MutableState<Boolean>,
) {
    @Composable
    operator fun RowScope.invoke() {
        // While the flag is set a progress indicator replaces the icon and label
        if (cloudSavedState.value) {
            CircularProgressIndicator(Modifier.size(24.dp), Color.White, 2.dp)
            return
        }
        Icon(painterResource(R.drawable.cloud), null, Modifier.size(16.dp))
        Spacer(Modifier.width(8.dp))
        Text("Save to Cloud", fontWeight = FontWeight.Bold)
    }
}
