/*
 * Renders a ping tool where the user types or picks a target, chooses 4 or 10 packets or
 * continuous mode, and presses Start to launch runPing in a coroutine tied to this composition.
 * runPing reports through two callbacks, one appending lines to a snapshot log list and one
 * storing the final PingSummary, and the UI reads both through shared state. Start always clears
 * the old log and summary first, while Stop cancels the held Job and resets the running flag
 * itself. The log panel follows its newest line and offers Copy after a run.
 */
@file:JvmName("HostResolverToolScreenKt2")

package app.checker

import android.content.ClipData
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorValues
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * host comes from the route and may be blank; ip is an optional server address that seeds the
 * default query and the first quick chip.
 */
@Composable
fun HostResolverToolScreen(host: String, ip: String?) {
    val ctx = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Jobs launched from this scope are cancelled when the screen leaves composition, so a running
    // ping does not outlive the screen.
    val scope = rememberCoroutineScope()

    var query by remember(host) {
        mutableStateOf(
            if (host.isBlank()) {
                ip ?: "1.1.1.1"
            } else {
                host
            }
        )
    }

    var selectedPacketCount by remember { mutableIntStateOf(4) }
    var isContinuous by remember { mutableStateOf(false) }
    var isRunning by remember { mutableStateOf(false) }
    // Holds the launched ping coroutine so the Stop branch can cancel it; null when idle.
    var pingJob by remember { mutableStateOf<Job?>(null) }

    // 1. 路由传参更新
    LaunchedEffect(host) {
        // Runs once per host value; a blank host leaves the query untouched, so the typed text or
        // remembered default stays.
        if (!host.isBlank()) {
            query = host
        }
    }

    // Snapshot list: each add from the running ping recomposes the log and changes size, which
    // retriggers the scroll effect below.
    val traceResult = remember { mutableStateListOf<String>() }
    // Null hides the statistics card; it is reset on every Start so an old summary never shows
    // beside a new log.
    var resultData by remember { mutableStateOf<PingSummary?>(null) }

    val scrollState = rememberLazyListState()

    // Quick Choice Chips
    val quickChoices = remember(ip) {
        // Rebuilt only when ip changes. A non-null, non-blank ip adds Current Server first, giving
        // five chips; otherwise there are four.
        buildList {
            // 1. 如果有当前服务器 IP，把它放第一个
            if (ip != null && !ip.isBlank()) {
                add("Current Server" to ip)
            }
            // 2. 始终加上公用 DNS 和常用域名作为备选
            add("Cloudflare" to "1.1.1.1")
            add("Google DNS" to "8.8.8.8")
            add("Quad9" to "9.9.9.9")
            add("Google" to "google.com")
        }
    }

    // Keep the newest log line in view
    LaunchedEffect(traceResult.size) {
        // Clearing the log on Start also changes size to 0, and without this guard the target
        // index size - 1 would be -1.
        if (traceResult.isNotEmpty()) {
            scrollState.animateScrollToItem(traceResult.size - 1)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Edits write straight into query, so chip highlights and the next Start see the typed
        // text at once.
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Hostname & IP") },
            placeholder = { Text("1.1.1.1") },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon = {
                if (query.isNotEmpty()) {
                    IconButton(onClick = { query = "" }) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = ColorValues.onSurface,
                unfocusedTextColor = ColorValues.onSurface,
                focusedContainerColor = ColorValues.surface,
                unfocusedContainerColor = ColorValues.fieldBackground,
                focusedBorderColor = ColorValues.primary,
                unfocusedBorderColor = ColorValues.outline
            )
        )
        // Quick choice
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            quickChoices.forEach { (label, value) ->
                val isSelected = query == value
                // Tapping replaces the query with the chip value; LabeledTextLine supplies the
                // label, switching to the accent colour and bold when selected.
                Surface(
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable { query = value },
                    shape = CircleShape,
                    color = if (isSelected) ColorValues.primary.copy(alpha = 0.2f) else ColorValues.surface,
                    border = BorderStroke(
                        1.dp,
                        if (isSelected) ColorValues.primary else ColorValues.outline.copy(alpha = 0.6f)
                    ),
                    content = LabeledTextLine(label, isSelected)
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(ColorValues.surface)
                    .padding(3.dp)
            ) {
                // 固定次数选项
                listOf(4, 10, -1).forEach { count ->
                    val label = if (count == -1) "Continuous" else "$count pkts"
                    // -1 marks the Continuous segment. A fixed count is highlighted only when not
                    // continuous; choosing Continuous leaves selectedPacketCount unchanged, and it
                    // is ignored until a fixed segment is tapped.
                    val isSelected = if (count == -1) isContinuous else (!isContinuous && selectedPacketCount == count)

                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(8.dp))
                            .background(if (isSelected) ColorValues.primary else Color.Transparent)
                            .clickable {
                                if (count == -1) {
                                    isContinuous = true
                                } else {
                                    isContinuous = false
                                    selectedPacketCount = count
                                }
                            }
                            .padding(vertical = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = label,
                            color = if (isSelected) Color.White else ColorValues.secondary,
                            fontSize = 11.sp,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }

            // Toggles on isRunning: Stop while a run is active, Start otherwise.
            Button(
                onClick = {
                    if (isRunning) {
                        // isRunning is reset here rather than by the launched block, whose
                        // trailing reset is skipped when cancellation interrupts runPing.
                        pingJob?.cancel()
                        pingJob = null
                        isRunning = false
                    } else {
                        // Old output is cleared before the new run so the log and summary belong
                        // to one target.
                        traceResult.clear()
                        resultData = null
                        isRunning = true
                        // Captured now so edits to the field during a run do not change what the
                        // running ping targets.
                        val target = query
                        // Continuous is passed as -1, which also yields true for the flag
                        // argument; 10 packets gives false and 10.
                        val packets = if (isContinuous) -1 else selectedPacketCount
                        pingJob = scope.launch {
                            // The first callback appends each reported item's message to the log;
                            // the second stores the summary that shows the statistics card.
                            runPing(target, packets == -1, packets, { traceResult.add(it.message) }, { resultData = it })
                            // Reached when runPing returns normally, flipping the button back to
                            // Start.
                            isRunning = false
                        }
                    }
                },
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isRunning) ColorValues.danger else ColorValues.primary
                ),
                contentPadding = PaddingValues(16.dp, 10.dp, 16.dp, 10.dp)
            ) {
                Text(if (isRunning) "Stop" else "Start")
            }
        }

        resultData?.let { summary ->
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = ColorValues.surface,
                border = BorderStroke(1.dp, ColorValues.outline)
            ) {
                PingStatisticsContent(summary)
            }
        }

        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(260.dp),
            shape = RoundedCornerShape(12.dp),
            color = Color(0xFF0A0F1A),
            border = BorderStroke(1.dp, ColorValues.surface)
        ) {
            Column(modifier = Modifier.padding(12.dp)) {
                // weight(1f) lets the list fill the panel while leaving room for the Copy button
                // below it.
                LazyColumn(
                    state = scrollState,
                    modifier = Modifier.weight(1f)
                ) {
                    items(traceResult) { line ->
                        Text(
                            text = line,
                            color = Color.White,
                            fontSize = 11.sp,
                            fontFamily = FontFamily.Monospace
                        )
                    }
                }
                // Copy is offered only when no run is active and the log has lines, so the copied
                // text is no longer growing.
                if (!isRunning && traceResult.isNotEmpty()) {
                    // Copies all log lines joined with newlines as plain text labelled ping.
                    TextButton(
                        onClick = {
                            clipboard.setClip(
                                ClipEntry(ClipData.newPlainText("ping", traceResult.joinToString("\n")))
                            )
                        }
                    ) {
                        Text("Copy")
                    }
                }
            }
        }
    }
}
