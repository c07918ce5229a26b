/*
 * Shows one small line of helper or error text under a credential input; a null text renders as an
 * empty line, and the colour switches to AppColor.error while isError is true.
 */
package app.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColor

@Composable
fun CredentialTextField(text: MutableState<String?>, isError: MutableState<Boolean>) {
    Text(
        text = text.value ?: "",
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        color = if (isError.value) AppColor.error else AppColor.textSecondary,
        fontSize = 11.sp,
    )
}
