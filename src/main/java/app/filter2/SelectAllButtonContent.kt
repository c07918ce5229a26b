package app.filter2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import theme.AppColors

@Composable
fun SelectAllButtonContent(searchQueryState: String) {
    // isBlank treats a whitespace-only query as no query, so "  " still shows "Select All".
    val text = if (searchQueryState.isBlank()) "Select All" else "Select Found"
    Text(text, color = AppColors.accent(), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
}
