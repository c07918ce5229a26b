/*
 * Holds reusable composable lambdas for a sheet's lazy list: two labels typed as LazyItemScope
 * content and two plain entries that each draw SectionDivider. As object properties, each one is a
 * single lambda instance shared by every caller and every recomposition.
 */
package app.ui.home

import app.theme.ButtonColors

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Both header labels share one style: 9 sp bold text with 1 sp letter spacing and 2 dp end
 * padding. Only their text differs, so a style change must be made in both.
 */
object SheetComposables {

    /** Section divider. */
    val EmptyContentRenderer: @Composable () -> Unit = {
        SectionDivider()
    }

    /** "Sort" section label. */
    val SortHeaderItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Sort",
            modifier = Modifier.padding(end = 2.dp),
            color = ButtonColors.getContentColor(),
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp
        )
    }

    /** "HOST" section label. */
    val HostHeaderItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "HOST",
            modifier = Modifier.padding(end = 2.dp),
            color = ButtonColors.getContentColor(),
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp
        )
    }

    /** Section divider. */
    val EmptyFooterRenderer: @Composable () -> Unit = {
        SectionDivider()
    }
}
