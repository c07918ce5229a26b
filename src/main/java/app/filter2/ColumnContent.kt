/*
 * Wraps caller-supplied content in a start-aligned Column with 2 dp of vertical padding, so the
 * lambda runs with ColumnScope as its receiver.
 */
package app.filter2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnContent(content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.padding(vertical = 2.dp), horizontalAlignment = Alignment.Start) {
        content()
    }
}
