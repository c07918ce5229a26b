/*
 * Renders the view model's log list as a full-screen column: a header with the entry count and two
 * actions, then a lazy list of one monospace line per entry. The rows and the copy action both use
 * the logLine string, so what is copied matches what is shown, and entryColor picks each row's
 * colour from its priority. The list only changes when viewModel.logs emits; the clear button
 * calls AppLogTree directly, not the view model.
 */
package app.ui.logs

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.logging.AppLogTree
import app.logging.LogEntry
import app.theme.ButtonColors
import app.ui.home.LogCopyAction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import xyz.belrovia.app.ui.screens.logs.ConnectionLogsViewModel

/**
 * The Logs tab: AppLogTree's entries (already masked when they were added), newest at the bottom,
 * with copy to the clipboard and clear.
 */
@Composable
fun ConsoleLogsScreen(viewModel: ConnectionLogsViewModel = viewModel()) {
    val entries by viewModel.logs.collectAsState()
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val listState = rememberLazyListState()
    // Keyed on the count, so it reruns whenever entries are added or removed and jumps to the
    // newest: going from 10 to 11 entries scrolls to index 10. The empty check matters because
    // lastIndex is -1 for an empty list. A new list of the same size does not scroll.
    LaunchedEffect(entries.size) { if (entries.isNotEmpty()) listState.scrollToItem(entries.lastIndex) }

    Column(Modifier.fillMaxSize().background(ButtonColors.focusColor)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Console Logs", color = ButtonColors.errorColor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                Text("${entries.size} entries", color = ButtonColors.labelColor, style = MaterialTheme.typography.bodySmall)
            }
            // Reads entries when tapped, so the latest list is formatted at that moment, as the
            // same logLine text the rows show.
            IconButton(onClick = { LogCopyAction(entries.map(::logLine), clipboard, context, 2).invoke() }) {
                Icon(Icons.Filled.ContentCopy, "Copy Logs", tint = ButtonColors.selectedColor)
            }
            IconButton(onClick = { AppLogTree.clear() }) {
                Icon(Icons.Filled.DeleteSweep, "Clear Logs", tint = ButtonColors.selectedColor)
            }
        }
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp), state = listState) {
            // Keys by entry id so rows keep their identity as entries are appended; the ids must
            // be unique, since the lazy list rejects duplicate keys.
            items(entries, key = { it.id }) { entry ->
                Text(
                    logLine(entry),
                    modifier = Modifier.padding(vertical = 3.dp),
                    color = entryColor(entry),
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Monospace,
                )
            }
        }
    }
}

/** One entry as shown and as copied: time, category and message. */
private fun logLine(entry: LogEntry): String =
    "${SimpleDateFormat("HH:mm:ss", Locale.US).format(Date(entry.timestamp))} [${entry.tag}] ${entry.message}"

/**
 * Priority ERROR and above, which includes ASSERT, is red; exactly WARN is amber; INFO, DEBUG and
 * VERBOSE share the title's colour.
 */
@Composable
private fun entryColor(entry: LogEntry): Color = when {
    entry.priority >= Log.ERROR -> Color(0xFFEF5350)
    entry.priority == Log.WARN -> Color(0xFFFFB74D)
    else -> ButtonColors.errorColor
}
