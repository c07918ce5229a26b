/*
 * Builds the ping log panel: a header row with a status label and a copy action, and below it
 * either a centred placeholder or a scrolling list of result rows. Whether items is empty decides
 * both if the copy button shows and which body is drawn. Because items is a snapshot list, adding
 * a result recomposes the panel and swaps the placeholder for the list. Each row is drawn by
 * PingResultItem, which indexes the same list. The scroll state, clipboard and context come from
 * outside, and this class only reads isPinging.
 */
package app.checker

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/**
 * Lays out the log header with its copy button and the list of ping results,
 * or a placeholder message while the list is empty.
 */
        class PingerScreenContent(
            val items: SnapshotStateList<PingResult>,
            val listState: LazyListState,
            val clipboard: ClipboardManager,
            val context: Context,
            val isPinging: MutableState<Boolean>
        ) {
            @Composable
            operator fun invoke() {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Label + Clipboard Copy button
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(ButtonColors.surface.copy(alpha = 0.5f))
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Reading isPinging.value here subscribes the header to that state, so the
                        // label text and colour change as soon as the flag flips.
                        Text(
                            text = if (isPinging.value) "PINGING..." else "OUTPUT LOG",
                            color = if (isPinging.value) ButtonColors.activeAccent else ButtonColors.secondaryText,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Monospace
                        )
                        // The copy action appears only when there is something to copy, so it
                        // never puts an empty string on the clipboard.
                        if (items.isNotEmpty()) {
                            // Clipping to a circle before clickable keeps the ripple inside the
                            // round shape, and the padding applied after clickable lies inside the
                            // clickable bounds, enlarging the touch area around the icon and
                            // label.
                            Row(
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .clickable {
                                        // Each result's string form becomes one line, so three
                                        // results give three newline-separated lines; the
                                        // clipboard receives a plain AnnotatedString with no
                                        // styling.
                                        clipboard.setText(AnnotatedString(items.joinToString("\n")))
                                        // Confirms the copy with a short toast shown through the
                                        // context passed in.
                                        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
                                    }
                                    .padding(horizontal = 6.dp, vertical = 2.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    Icons.Default.ContentCopy,
                                    "Copy",
                                    modifier = Modifier.size(12.dp),
                                    tint = ButtonColors.primary
                                )
                                Spacer(Modifier.width(4.dp))
                                Text("Copy", color = ButtonColors.primary, fontSize = 11.sp)
                            }
                        }
                    }

                    // While a run has started but no result has arrived yet, this branch shows the
                    // sending message; once any item exists, the list replaces it.
                    if (items.isEmpty()) {
                        // weight(1f) lets the body take all the height left under the header in
                        // the Column, and the list branch uses the same modifier.
                        Box(
                            modifier = Modifier.fillMaxWidth().weight(1f).padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = if (isPinging.value) "Sending ICMP packets..." else "Ready. Tap 'Ping' to test host reachability.",
                                color = ButtonColors.secondaryText,
                                fontSize = 12.sp,
                                fontFamily = FontFamily.Monospace
                            )
                        }
                    } else {
                        // listState belongs to the caller, so the scroll position is kept in that
                        // object rather than in this composable.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .padding(horizontal = 10.dp, vertical = 6.dp),
                            state = listState,
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            // The row count equals items.size at composition, which keeps every
                            // index handed to PingResultItem within the list's bounds.
                            items(items.size) { index ->
                                PingResultItem(items)(this, index)
                            }
                        }
                    }
                }
            }
        }
