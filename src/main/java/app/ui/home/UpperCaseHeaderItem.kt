package app.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/**
 * =========================================================================================
 * UPPER-CASE HEADER ITEM (lazy list)
 * =========================================================================================
 */
@Composable
fun LazyItemScope.UpperCaseHeaderItem(
	title: String?
	) {
		val labelColor = ButtonColors.getLabelColor()
		// A null title shows an empty header. uppercase() uses the root locale, so
		// the header does not change with device language.
		Text(
			text = title.orEmpty().uppercase(),
			color = labelColor,
			fontSize = 10.sp,
			fontWeight = FontWeight.SemiBold,
			letterSpacing = 1.sp,
			modifier = Modifier
				.fillMaxWidth()
				.padding(
					start = 4.dp,
					top = 8.dp,
					bottom = 4.dp,
				),
	)
}
