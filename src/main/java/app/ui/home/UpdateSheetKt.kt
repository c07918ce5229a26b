/*
 * Builds a modal bottom sheet that checks for and imports configuration updates and shows app and
 * component versions. showUpdateSheet keeps two pieces of local state. One is a nullable status
 * message, drawn under the action buttons. The other is an importing flag, which disables both
 * import controls while an import callback is pending. Config text reaches onImportConfig from
 * either a picked file or the clipboard, and each result callback clears the flag and stores its
 * message. The three component cards are drawn by showVersionCard; their refresh buttons call
 * onCheckUpdates but report the result in a Toast instead of the stored message.
 */
@file:JvmName("UpdateSheetKt")

package app.ui.home

import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SettingsInputComponent
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.borderColor
import app.ui.theme.cardColor
import app.ui.theme.primaryColor
import app.ui.theme.scrimColor
import app.ui.theme.secondaryColor
import app.ui.theme.sheetColor
import app.ui.theme.textMutedColor
import app.ui.theme.textPrimaryColor
import app.ui.theme.textSecondaryColor
import xyz.belrovia.app.domain.model.GlobalAppConfig

/**
 * Renders the update sheet from caller-supplied values and callbacks. The caller owns isUpdating
 * and the version strings, and is expected to stop composing this sheet once onDismiss runs. Both
 * callback parameters take a completion callback of (success, message), and this sheet only ever
 * uses the message.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showUpdateSheet(
    serverVersion: String,
    serverReleaseNotes: String,
    serverCount: Int,
    tweakVersion: String,
    tweakReleaseNotes: String,
    tweakCount: Int,
    metaVersion: String,
    metaReleaseNotes: String,
    globalConfig: GlobalAppConfig,
    isMaintenance: Boolean,
    appLatestVersion: String,
    appMinVersion: String,
    appUpdateUrl: String,
    isUpdating: Boolean,
    onCheckUpdates: (callback: (
        success: Boolean,
        message: String,
    ) -> Unit) -> Unit,
    onImportConfig: (code: String, callback: (
        success: Boolean,
        message: String,
    ) -> Unit) -> Unit,
    onDismiss: () -> Unit,
    ) {
    // Taken from the composition so the file picker result, the clipboard Toast and the update
    // link can use it. It is captured in the lambdas below.
    val context: Context = LocalContext.current
    val clipboard: ClipboardManager = LocalClipboardManager.current
    // Holds the latest message from a check or import callback. It is null until the first
    // callback arrives, and while it is null no status line is drawn. remember keeps it across
    // recompositions but not after the sheet leaves composition.
    val isChecking: MutableState<String?> = remember { mutableStateOf(null) }
    // Is true from the moment text is passed to onImportConfig until that call's callback runs. If
    // the callback never runs, both the file and clipboard import controls stay disabled.
    var isImporting by remember { mutableStateOf(false) }
    // Picks a config file and imports its text content.
    val readFile: ManagedActivityResultLauncher<String, Uri?> =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri != null) {
                // Reads the whole picked document as one string, and use closes the reader
                // afterwards. A null stream gives null, and then nothing is imported and no
                // message is shown. A cancelled picker gives a null uri and is skipped one level
                // up.
                val code = context.contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }
                if (code != null) {
                    isImporting = true
                    // The success flag is ignored, so a failed import still clears the flag and
                    // shows its message exactly like a successful one.
                    onImportConfig(code) { _, message ->
                        isImporting = false
                        isChecking.value = message
                    }
                }
            }
        }
    // onDismissRequest fires on swipe-down or a scrim tap, as well as from the close button below.
    // Hiding the sheet depends on the caller reacting to onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = sheetColor,
        scrimColor = scrimColor,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // The navigation-bar inset keeps the lowest card clear of the system bar. The extra 32dp
        // bottom padding is added after that inset, not instead of it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(bottom = 32.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(primaryColor.copy(alpha = 0.15f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.CloudSync,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = primaryColor,
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    Column {
                        Text(
                            "App Updates",
                            color = textPrimaryColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            "Keep your app up to date for the best experience",
                            color = textSecondaryColor,
                            fontSize = 11.sp,
                        )
                    }
                }
                IconButton(onClick = onDismiss) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Close",
                        tint = textSecondaryColor,
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(14.dp),
                color = cardColor,
                border = BorderStroke(1.dp, borderColor),
            ) {
                Column(modifier = Modifier.padding(14.dp)) {
                    // The maintenance notice is informational only: no control below is disabled
                    // by isMaintenance.
                    if (isMaintenance) {
                        Text("Maintenance mode is active", color = textSecondaryColor, fontSize = 11.sp)
                        Spacer(Modifier.height(8.dp))
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Enablement follows the caller's isUpdating, not any local state. This
                        // click sets nothing itself, so repeated taps are possible until the
                        // caller switches isUpdating to true. The result message replaces whatever
                        // status text was shown before.
                        Button(
                            onClick = {
                                onCheckUpdates { _, message ->
                                    isChecking.value = message
                                }
                            },
                            enabled = !isUpdating,
                            modifier = Modifier.weight(1f),
                        ) {
                            // The label also comes from isUpdating, so it reads "Checking..." for
                            // any update the caller is running, including one started elsewhere.
                            Text(if (isUpdating) "Checking..." else "Check for Updates", fontSize = 12.sp)
                        }
                        OutlinedButton(
                            onClick = { readFile.launch("*/*") },
                            enabled = !isImporting,
                            modifier = Modifier.weight(1f),
                        ) {
                            Text("Import File", fontSize = 12.sp)
                        }
                    }
                    // This button shares the importing flag and message handling with the file
                    // path, so the two import routes exclude each other.
                    TextButton(
                        onClick = {
                            val code = clipboard.getText()?.text.orEmpty()
                            if (code.isNotBlank()) {
                                isImporting = true
                                onImportConfig(code) { _, message ->
                                    isImporting = false
                                    isChecking.value = message
                                }
                            } else {
                                // The empty-clipboard case never touches isImporting or the status
                                // message, so any previous message stays on screen.
                                Toast.makeText(context, "Clipboard is empty", Toast.LENGTH_SHORT).show()
                            }
                        },
                        enabled = !isImporting,
                    ) {
                        Text("Import from Clipboard", fontSize = 12.sp)
                    }
                    // The message stays until another check or import callback replaces it.
                    // Nothing in this sheet clears it back to null.
                    isChecking.value?.let { message ->
                        Text(message, color = textSecondaryColor, fontSize = 11.sp)
                    }
                }
            }
            Spacer(Modifier.height(24.dp))
            Text(
                "APP VERSION",
                color = textMutedColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 1.sp,
            )
            Spacer(Modifier.height(6.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = cardColor,
                border = BorderStroke(1.dp, borderColor),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Latest: ", color = textSecondaryColor, fontSize = 11.sp)
                        // The "v" prefix is always added, so an empty appLatestVersion still shows
                        // as "v".
                        Text(
                            "v" + appLatestVersion,
                            color = textPrimaryColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    // The Update action appears only for a non-blank appUpdateUrl; a URL of spaces
                    // hides it like an empty one.
                    if (appUpdateUrl.isNotBlank()) {
                        TextButton(
                            onClick = {
                                try {
                                    // Uri.parse does not validate the string. The system picks a
                                    // handler for ACTION_VIEW, and when none exists the
                                    // ActivityNotFoundException is turned into a Toast instead of
                                    // a crash.
                                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateUrl)))
                                } catch (e: ActivityNotFoundException) {
                                    Toast.makeText(context, "No app can open the update link", Toast.LENGTH_SHORT).show()
                                }
                            },
                        ) {
                            Text("Update", fontSize = 12.sp)
                        }
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            Text(
                "COMPONENT VERSIONS",
                color = textMutedColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 1.sp,
            )
            Spacer(Modifier.height(8.dp))
            // Blank release notes are replaced by a fixed description, so the notes section of
            // this card, which showVersionCard draws only for non-blank notes, always appears. For
            // example, serverReleaseNotes of "" or " " shows the default text. The same version
            // string is passed as both subtitle and current.
            showVersionCard(
                title = "Servers Configuration",
                subtitle = "v" + serverVersion,
                current = "v" + serverVersion,
                icon = Icons.Filled.Dns,
                color = primaryColor,
                notes =
                    (
                        if (serverReleaseNotes.isBlank()) {
                            "Universal encrypted server configuration"
                        } else {
                            // Non-blank notes are shown as given, including any leading or
                            // trailing whitespace.
                            serverReleaseNotes
                        }
                        ),
                onClick = {
                    onCheckUpdates { _, message ->
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                },
            )
            Spacer(Modifier.height(10.dp))
            // Built the same way as the servers card, with its own fallback text and the theme's
            // secondary color.
            showVersionCard(
                title = "Tweaks Protocol Configurations",
                subtitle = "v" + tweakVersion,
                current = "v" + tweakVersion,
                icon = Icons.Filled.SettingsInputComponent,
                color = secondaryColor,
                notes =
                    (
                        if (tweakReleaseNotes.isBlank()) {
                            "Payload headers, SSL SNI, and tunnel presets"
                        } else {
                            // Used verbatim when it is not blank.
                            tweakReleaseNotes
                        }
                        ),
                onClick = {
                    onCheckUpdates { _, message ->
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                },
            )
            Spacer(Modifier.height(10.dp))
            // Built the same way as the two cards above, but its accent is a fixed color literal
            // instead of a theme color.
            showVersionCard(
                title = "App Settings & Meta",
                subtitle = "v" + metaVersion,
                current = "v" + metaVersion,
                icon = Icons.Filled.Settings,
                color = Color(0xFFFFB74D),
                notes =
                    (
                        if (metaReleaseNotes.isBlank()) {
                            "DNS, MTU, timeout settings, and certificates"
                        } else {
                            // Used verbatim when it is not blank.
                            metaReleaseNotes
                        }
                        ),
                onClick = {
                    onCheckUpdates { _, message ->
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                },
            )
            // Adds space below the last card on top of the column's bottom padding.
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Draws one component card. A header row holds the icon, title and a refresh button wired to
 * onClick. A version row shows subtitle after "Current:" and current after "Cloud:". An optional
 * notes section sits below a divider. The color parameter tints both the icon and the "Cloud:"
 * value.
 */
@Composable
fun showVersionCard(
    title: String,
    subtitle: String,
    current: String,
    icon: ImageVector,
    color: Color,
    notes: String,
    onClick: () -> Unit,
    ) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = cardColor,
        border = BorderStroke(1.dp, borderColor),
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = color)
                    Spacer(Modifier.width(8.dp))
                    Text(title, color = textPrimaryColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
                // The refresh button is sized to 28dp and has no content description. It only
                // forwards onClick, so any progress or result feedback comes from the caller's
                // lambda.
                IconButton(onClick = onClick, modifier = Modifier.size(28.dp)) {
                    Icon(
                        imageVector = Icons.Filled.Refresh,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = textSecondaryColor,
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Left half of the version row, with a muted label and the subtitle in bold
                // primary text.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Current: ", color = textSecondaryColor, fontSize = 11.sp)
                    Text(subtitle, color = textPrimaryColor, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
                // Right half of the version row. Unlike the left value, it is tinted with the
                // card's accent color.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Cloud: ", color = textSecondaryColor, fontSize = 11.sp)
                    Text(current, color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }
            // Both the spacer and the divider sit inside this check, so a card with blank notes
            // ends right after the version row with no divider left behind.
            if (!notes.isBlank()) {
                Spacer(Modifier.height(4.dp))
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = borderColor.copy(alpha = 0.4f),
                )
                // The 16sp line height keeps multi-line release notes spaced evenly inside the
                // card.
                Text(notes, color = textSecondaryColor, fontSize = 11.sp, lineHeight = 16.sp)
            }
        }
    }
}
