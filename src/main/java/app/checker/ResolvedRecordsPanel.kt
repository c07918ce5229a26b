/*
 * Displays the outcome of a hostname resolution. ResolvedRecordsPanel uses result.isSuccess to
 * choose between an error view and a success view. On success it shows a header with the record
 * count and LatencyText, an optional canonical name, and then one bordered RecordCard per record
 * in list order. Each RecordCard passes its record's value to one of three click callbacks, and it
 * has its own copy button that uses the ClipboardManager and Context handed down from the panel.
 */
package app.checker

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * The three callbacks and the clipboard and context pair are not used here; they go unchanged to
 * every RecordCard, so one set of handlers serves all records.
 */
@Composable
fun ResolvedRecordsPanel(
    result: HostResolveResult,
    viewModel: ClipboardManager,
    context: Context,
    onPrimaryClick: (String) -> Unit,
    onSecondaryClick: (String) -> Unit,
    onTertiaryClick: (String) -> Unit
) {
    Column(modifier = Modifier.padding(14.dp)) {
        // In the failure branch the records list is never read, so a failed result shows only the
        // error text even if it carries records.
        if (!result.isSuccess) {
            Text(
                text = "Resolution Failed",
                color = ButtonColors.FailureColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            // A null errorMessage falls back to a fixed message, so the failure view always has a
            // second line.
            Text(
                text = result.errorMessage ?: "Unable to resolve hostname",
                color = ButtonColors.getDividerColor(),
                fontSize = 12.sp
            )
        } else {
            val records = result.records
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count comes from the same list the loop below walks, so with zero records
                // the header reads "Resolved Records (0)" and no cards follow.
                Text(
                    text = "Resolved Records (${records.size})",
                    color = ButtonColors.getErrorColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )

                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = ButtonColors.getSurfaceColor(),
                    border = BorderStroke(1.dp, ButtonColors.getBorderColor())
                ) {
                    // LatencyText gets the whole result, and the SpaceBetween arrangement pushes
                    // it to the right end of the header.
                    LatencyText(result)
                }
            }

            val canonicalName = result.canonicalName
            if (canonicalName != null && canonicalName != result.query) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = "Canonical Name: $canonicalName",
                    color = ButtonColors.getLabelColor(),
                    fontSize = 11.sp
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Each record gets its own surface with a half-transparent border. The 4 dp vertical
            // padding sits outside the surface, so adjacent cards end up 8 dp apart.
            for (record in records) {
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = ButtonColors.getSurfaceColor(),
                    border = BorderStroke(1.dp, ButtonColors.getBorderColor().copy(alpha = 0.5f))
                ) {
                    RecordCard(
                        record = record,
                        viewModel = viewModel,
                        context = context,
                        onPrimaryClick = onPrimaryClick,
                        onSecondaryClick = onSecondaryClick,
                        onTertiaryClick = onTertiaryClick
                    )
                }
            }
        }
    }
}

/**
 * Lays out one record as two rows: a top row with the type badge, the value and a copy button, and
 * a second row of three round chips. Every chip reports record.value, not the type.
 */
@Composable
fun RecordCard(
    record: DnsRecord,
    viewModel: ClipboardManager,
    context: Context,
    onPrimaryClick: (String) -> Unit,
    onSecondaryClick: (String) -> Unit,
    onTertiaryClick: (String) -> Unit
) {
    Column(modifier = Modifier.padding(10.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // AAAA records use a fixed accent instead of the theme one
                val badgeColor = if (record.type == "AAAA") Color(0xFFAB47BC) else ButtonColors.getAccentColor()
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = badgeColor.copy(alpha = 0.2f)
                ) {
                    // The text repeats the badge color check at full opacity over the same color
                    // at 20 percent alpha, so badge and text stay matched for AAAA and for every
                    // other type.
                    Text(
                        text = record.type,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                        color = if (record.type == "AAAA") Color(0xFFAB47BC) else ButtonColors.getAccentColor(),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Text(
                    text = record.value,
                    color = ButtonColors.getErrorColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace
                )
            }
            // Copying goes through CopyToClipboardAction with the view model and context, not the action
            // callbacks.
            IconButton(
                onClick = { CopyToClipboardAction(viewModel, record, context).invoke() },
                modifier = Modifier.size(28.dp)
            ) {
                // The button's content comes from ToolLambdas, while the click itself is handled
                // by the onClick above.
                ToolLambdas.copyIpButtonLambda()
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Each chip clips to a circle before becoming clickable, so the touch ripple stays
            // inside the round shape. This first chip calls onPrimaryClick.
            Surface(
                modifier = Modifier.clip(CircleShape).clickable { onPrimaryClick(record.value) },
                shape = CircleShape,
                color = ButtonColors.getChipColor()
            ) {
                ToolLambdas.pingButtonLambda()
            }
            // Same pattern as the first chip, but the value goes to onSecondaryClick.
            Surface(
                modifier = Modifier.clip(CircleShape).clickable { onSecondaryClick(record.value) },
                shape = CircleShape,
                color = ButtonColors.getChipColor()
            ) {
                ToolLambdas.portCheckButtonLambda()
            }
            // The third chip sends the value to onTertiaryClick, and like the others it takes its
            // content from ToolLambdas.
            Surface(
                modifier = Modifier.clip(CircleShape).clickable { onTertiaryClick(record.value) },
                shape = CircleShape,
                color = ButtonColors.getChipColor()
            ) {
                ToolLambdas.ipInfoButtonLambda()
            }
        }
    }
}
