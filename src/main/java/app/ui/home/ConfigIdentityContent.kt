/*
 * Composable form for naming a shared config. It shows a heading, a hint and two single-line text
 * fields. Each field reads from and writes to a MutableState that the caller owns, so the caller
 * keeps the typed name and description. Their labels and placeholders are composable slot lambdas
 * taken from ConfigShareContent.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
fun ConfigIdentityContent(nameState: MutableState<String>, descriptionState: MutableState<String>) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = "Config Identity",
            color = AppColors.accent(),
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
        )
        Text(
            text = "Recipients will see this name on their home screen after importing.",
            color = AppColors.textSecondary(),
            style = MaterialTheme.typography.bodySmall,
        )
        // Name field. It only shows nameState.value, so the onValueChange write-back is what makes
        // typing appear; dropping it would freeze the field at its initial text.
        TextField(
            value = nameState.value,
            onValueChange = { nameState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = ConfigShareContent.exampleHint,
            placeholder = ConfigShareContent.previewHtml,
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedTextColor = AppColors.textPrimary(),
                unfocusedTextColor = AppColors.textPrimary(),
                focusedIndicatorColor = AppColors.accent(),
                unfocusedIndicatorColor = AppColors.border(),
                focusedLabelColor = AppColors.accent(),
                unfocusedLabelColor = AppColors.textSecondary(),
            ),
        )
        // Description field, bound to descriptionState in the same write-back way as the name
        // field above.
        TextField(
            value = descriptionState.value,
            onValueChange = { descriptionState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = ConfigShareContent.configUri,
            placeholder = ConfigShareContent.copyUri,
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedTextColor = AppColors.textPrimary(),
                unfocusedTextColor = AppColors.textPrimary(),
                focusedIndicatorColor = AppColors.accent(),
                unfocusedIndicatorColor = AppColors.border(),
                focusedLabelColor = AppColors.accent(),
                unfocusedLabelColor = AppColors.textSecondary(),
            ),
        )
    }
}
