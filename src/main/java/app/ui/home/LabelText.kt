/*
 * Renders label text in the theme's primary text colour using Material's bodyMedium typography.
 */
package app.ui.home

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppTheme

@Composable
fun LabelText(text: String) {
    Text(text = text, color = AppTheme.textPrimary, style = MaterialTheme.typography.bodyMedium)
}
