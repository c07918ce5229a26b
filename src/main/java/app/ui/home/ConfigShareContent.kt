/*
 * Holds the fixed pieces of a config share screen as composable lambdas kept in one object, so
 * each piece is built once and callers pass it into slot parameters instead of writing it inline.
 * The plain () -> Unit values draw labels, example hints, icons and a notice about required
 * fields. The RowScope values draw button bodies that place an icon, a spacer and text side by
 * side. None of them reads state or takes arguments: all text is hard-coded and colours come from
 * ButtonColors.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Html
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors
import xyz.belrovia.app.R

/**
 * All composable bodies for the share flow.
 */
object ConfigShareContent {

    /**
     * Slot content that is only SectionDivider, with no text.
     */
    val placeholderContent: @Composable () -> Unit = {
        SectionDivider()
    }

    /**
     * Close icon tinted with dividerColor; the "Close" string is its content description for
     * accessibility services.
     */
    val notesMessage: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, "Close", tint = ButtonColors.dividerColor)
    }

    val exampleHint: @Composable () -> Unit = {
        Text("Config Name")
    }

    /**
     * Example text drawn in labelColor so it reads as a muted hint beside the plain labels.
     */
    val previewHtml: @Composable () -> Unit = {
        Text("e.g. SSH Globe PH", color = ButtonColors.labelColor)
    }

    val configUri: @Composable () -> Unit = {
        Text("Config Description")
    }

    val copyUri: @Composable () -> Unit = {
        Text("e.g. SSH via SlowDNS - Globe PH", color = ButtonColors.labelColor)
    }

    val saveIscButton: @Composable () -> Unit = {
        Text("Direct QR Code", fontWeight = FontWeight.Bold)
    }

    val shareButton: @Composable () -> Unit = {
        Text("Cloud Code Share", fontWeight = FontWeight.Bold)
    }

    /**
     * Centred notice with a bold heading and a smaller explanation, padded 24 dp at the sides and
     * 32 dp top and bottom, with 8 dp between the texts. fillMaxWidth lets CenterHorizontally
     * centre them across the whole slot.
     */
    val shareCodeButton: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "⬆ Fill in Config Identity first",
                color = ButtonColors.dividerColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
            )
            // TextAlign.Center centres each wrapped line of this long sentence, not just the
            // block.
            Text(
                "Both a Config Name and Description are required before sharing so recipients know what this config is for.",
                color = ButtonColors.labelColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    val okButton: @Composable () -> Unit = {
        Text("Message/Notes (HTML supported)")
    }

    val clearButton: @Composable () -> Unit = {
        Text("e.g. <b>Enjoy!</b>", color = ButtonColors.labelColor)
    }

    /**
     * Html icon tinted with containerColor, unlike the Close and ContentCopy icons, which use
     * dividerColor.
     */
    val closeContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Html, "Preview HTML", tint = ButtonColors.containerColor)
    }

    val closeButton: @Composable () -> Unit = {
        Text("Configuration URI")
    }

    /**
     * Copy icon fixed at 16 dp, the same size as the icons in the RowScope bodies below.
     */
    val messagePreview: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ContentCopy,
            contentDescription = "Copy URI",
            modifier = Modifier.size(16.dp),
            tint = ButtonColors.dividerColor
        )
    }

    /**
     * Button body with a 16 dp QR drawable, a 4 dp gap and a 12 sp label. The null content
     * description marks the icon as decorative, so the text alone describes the button.
     */
    val configName: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.qr),
            null,
            Modifier.size(16.dp)
        )
        Spacer(Modifier.width(4.dp))
        Text(
            "Save .isc",
            fontSize = 12.sp
        )
    }

    /**
     * Same layout as configName, but with the Share icon and a bold label.
     */
    val sshExample: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Filled.Share,
            null,
            Modifier.size(16.dp)
        )
        Spacer(Modifier.width(4.dp))
        Text(
            "Share",
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Larger share body: an 8 dp gap and the default text size instead of 12 sp.
     */
    val configDescription: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Filled.Share,
            null,
            Modifier.size(16.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text("Share Code", fontWeight = FontWeight.Bold)
    }

    /**
     * Text-only bodies: OK and Close use containerColor, while Clear uses the muted labelColor.
     */
    val slowDnsExample: @Composable RowScope.() -> Unit = {
        Text("OK", color = ButtonColors.containerColor)
    }

    val directQrCode: @Composable RowScope.() -> Unit = {
        Text("Clear", color = ButtonColors.labelColor)
    }

    val cloudCodeShare: @Composable RowScope.() -> Unit = {
        Text("Close", color = ButtonColors.containerColor)
    }

    /**
     * Plain heading in the default style, like the other field labels here.
     */
    val shareRequirements: @Composable () -> Unit = {
        Text("Message Preview")
    }
}
