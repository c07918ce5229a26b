/*
 * Draws a support menu as a column of clickable rows, each with an icon, a bold title and a
 * one-line description. The entry list is built once and kept across recompositions. Each row's
 * click handler is a SupportMenuItemClick made from the row title plus the callbacks, context and
 * four boolean states passed in. The column takes the width of its widest row, so all rows share
 * one width.
 */
package app.ui.home

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.iconTintColor
import app.ui.theme.subtitleTextColor
import app.ui.theme.titleTextColor

/**
 * Menu list: one clickable row per entry with icon, title and description.
 */
@Composable
fun SupportMenuContent(
    title: Function0<Unit>,
    content: Function1<String, Unit>,
    onAction: Function0<Unit>,
    label: Context,
    shortcut: MutableState<Boolean>,
    group: MutableState<Boolean>,
    section: MutableState<Boolean>,
    section2: MutableState<Boolean>
) {
    // IntrinsicSize.Max sizes the column to its widest child instead of the parent's width.
    Column(
        modifier = Modifier.padding(8.dp).width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Because remember has no keys, the first list built stays for as long as this composable
        // is in the composition.
        val resources = remember {
            buildList {
                // Each Triple holds the title, a drawable resource id later passed to
                // painterResource, and the description.
                add(Triple("Resources & Updates", 2131230950, "Check for cloud updates"))
                add(Triple("What's New", 2131230996, "Read release notes and update details"))
                add(Triple("Applications", 2131230845, "Gaming & Blocklist application routing"))
                add(Triple("Tools", 2131230979, "Pinger, Response, DNS, IP & Port diagnostics"))
                add(Triple("Usage", 2131230968, "Connection history & data usage"))
                add(Triple("Tethering", 2131230905, "Share VPN connection over WiFi"))
                add(Triple("Share App", 2131230961, "Share this app with friends"))
                // Support Portal is added only if this string is non-blank; the literal here is
                // non-blank, so the row is added.
                if ("https://t.me/+exampleInvite,https://chat.whatsapp.com/exampleInvite".isNotBlank()) {
                    add(Triple("Support Portal", 2131230859, "Reach out to developers on support"))
                }
            }
        }

        resources.forEach { triple ->
            val (itemTitle, iconRes, action) = triple
            // The handler is keyed on the title, the three callbacks and the context. The four
            // state holders are not keys, so passing different ones alone reuses the old handler.
            val onClick = remember(itemTitle, title, content, onAction, label) {
                SupportMenuItemClick(itemTitle, title, content, onAction, label, shortcut, group, section, section2)
            }
            // clip comes before clickable so the press ripple stays inside the rounded corners.
            // padding comes after it so the padded area is also part of the touch target.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onClick)
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = itemTitle,
                    modifier = Modifier.size(20.dp),
                    tint = iconTintColor()
                )
                Spacer(modifier = Modifier.width(10.dp))
                Column(modifier = Modifier.width(IntrinsicSize.Max)) {
                    Text(
                        text = itemTitle,
                        color = titleTextColor(),
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                    )
                    // Descriptions are limited to one line at 10sp.
                    Text(
                        text = action,
                        color = subtitleTextColor(),
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
                    )
                }
            }
        }
    }
}
