package app.filter2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import theme.AppColors

@Composable
fun ClearAllButtonContent(searchQueryState: String) {
    // isBlank treats a whitespace-only query as no query, so "  " still shows "Clear All".
    val text = if (searchQueryState.isBlank()) "Clear All" else "Clear Found"
    Text(text, color = AppColors.textPrimary(), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
}
