/*
 * Renders the outcome of one HTTP check as a card. When the result succeeded, it shows a status
 * badge with protocol and optional TLS badges, then a two-tab bar whose chosen index lives in the
 * caller-owned selection state. Tab 0 lists the response headers, and any other index shows the
 * body preview with a copy action. Clicking a tab writes the new index into that state, which
 * recomposes this function with the other panel. A failed result skips all of this and shows only
 * a heading and the error text.
 */
package app.checker

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/**
 * The selection state is hoisted to the caller, so the chosen tab lives outside this function and
 * outlasts each recomposition; clipboard is the sink for the Copy Body action.
 */
@Composable
fun ResultContent(
    state: HttpResponseResult,
    selection: MutableIntState,
    clipboard: ClipboardManager,
    context: Context
) {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // isSuccess picks the layout; the error branch never reads the status, header or body
        // fields.
        if (state.isSuccess) {
            // SpaceBetween pushes the status badge to the left edge and the protocol/TLS badges to
            // the right edge of the full-width row.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Badge tint follows the status code class (2xx, 3xx, 4xx, other)
                val statusColor = when (state.statusCode) {
                    in 200..299 -> ButtonColors.SuccessColor
                    in 300..399 -> Color(4284790262)
                    in 400..499 -> Color(4294948685)
                    else -> ButtonColors.ErrorColor
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The badge fills with the status tint at 20% alpha and outlines it at full
                    // strength, so 204 draws with SuccessColor and 503 falls to the else case with
                    // ErrorColor.
                    Surface(
                        shape = RoundedCornerShape(6.dp),
                        color = statusColor.copy(alpha = 0.2f),
                        border = BorderStroke(1.dp, statusColor)
                    ) {
                        // A statusCode of 404 with statusMessage "Not Found" reads "404 Not
                        // Found".
                        Text("${state.statusCode} ${state.statusMessage}", color = statusColor, fontSize = 11.sp)
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Surface(
                        shape = RoundedCornerShape(6.dp),
                        color = ButtonColors.getSurfaceColor(),
                        border = BorderStroke(1.dp, ButtonColors.getBorderColor())
                    ) {
                        // Precondition: a successful result must carry a non-null protocol, since
                        // !! throws during composition otherwise.
                        Text(state.protocol!!)
                    }
                    // The TLS badge appears only when isTls is true, and then tlsVersion must be
                    // non-null for the same reason.
                    if (state.isTls) {
                        Surface(
                            shape = RoundedCornerShape(6.dp),
                            color = ButtonColors.SuccessColor.copy(alpha = 0.15f)
                        ) {
                            Text(state.tlsVersion!!)
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The tab strip clips to rounded corners before painting its surface, so the selected
            // tab's background stays inside the strip's outline.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(ButtonColors.getSurfaceColor())
                    .padding(2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The size label divides the byte count by 1024; with an integer count, 1500 bytes
                // reads "1 KB" and anything under 1024 reads "0 KB".
                val tabs = listOf(
                    "Headers (" + state.headers.size + ")",
                    "Body Preview (" + state.bodySizeBytes / 1024 + " KB)"
                )
                // The tab's list position is its selection value, so the label order must match
                // the index checks in the panel branch below.
                tabs.forEachIndexed { i, tab ->
                    val active = selection.intValue == i
                    val bg = if (active) ButtonColors.getSelectedColor() else Color.Transparent
                    // weight(1f) on every tab splits the strip into equal halves regardless of
                    // label length.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(6.dp))
                            .background(bg)
                            .clickable { selection.intValue = i }
                            .padding(vertical = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = tab,
                            color = if (active) Color.White else ButtonColors.getLabelColor(),
                            fontSize = 11.sp,
                            fontWeight = if (active) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Only index 0 shows headers; every other value, including one outside the two tabs,
            // shows the body panel.
            if (selection.intValue == 0) {
                Column(Modifier.fillMaxWidth()) {
                    // Each header destructures into name and value, laid out at a 40/60 width
                    // split so long values wrap in their own column.
                    state.headers.forEach { (k, v) ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(vertical = 3.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                k,
                                modifier = Modifier.weight(0.4f),
                                color = ButtonColors.getLabelColor(),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontFamily.Monospace
                            )
                            Text(
                                v,
                                modifier = Modifier.weight(0.6f),
                                color = ButtonColors.getDividerColor(),
                                fontSize = 11.sp,
                                fontFamily = FontFamily.Monospace
                            )
                        }
                        // A divider follows every header row, including the last one.
                        Divider(thickness = 0.5.dp, color = ButtonColors.getBorderColor().copy(alpha = 0.3f))
                    }
                }
            } else {
                Column(Modifier.fillMaxWidth()) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The copy action puts the raw bodyPreview on the clipboard, so a blank
                        // body copies the blank text rather than the placeholder shown below.
                        Text(
                            "Copy Body",
                            modifier = Modifier
                                .clickable { clipboard.setText(AnnotatedString(state.bodyPreview)) }
                                .padding(bottom = 4.dp),
                            color = ButtonColors.getSelectedColor(),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color(4278849306))
                            .padding(8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // isBlank is true for an empty string and for whitespace only, so a body
                        // of just newlines also shows the placeholder.
                        Text(
                            if (state.bodyPreview.isBlank()) "[Empty Response Body]" else state.bodyPreview,
                            color = ButtonColors.getDividerColor(),
                            fontSize = 11.sp,
                            fontFamily = FontFamily.Monospace
                        )
                    }
                }
            }
        } else {
            // The failure view ignores the selection state entirely; the tab index is left as it
            // was for the next successful result.
            Text(
                "Connection Failed",
                color = ButtonColors.ErrorColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            // A null errorMessage falls back to a generic message, so this line always has text.
            Text(
                state.errorMessage ?: "Unknown error occurred",
                color = ButtonColors.getLabelColor(),
                fontSize = 12.sp
            )
        }
    }
}
