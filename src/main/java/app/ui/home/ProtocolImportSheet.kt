/*
 * Builds the share sheet for one protocol's config. The name and description live in remembered
 * state and are copied into the config on every recomposition. That named copy is serialized by
 * the view model together with the lock, expiry, burn and message state, then encrypted and
 * prefixed to form the text the file saver writes. Until both name and description are non-blank,
 * the sheet stops after the identity fields. Once an upload sets code, the copy and share buttons
 * and the link field appear below the upload button.
 */
package app.ui.home

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors
import app.ui.theme.sheetBackgroundColor
import xyz.belrovia.app.R
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import xyz.belrovia.app.util.ISVCrypto

/**
 * The share sheet of a protocol's config (the picker's Share): its name and description, the lock,
 * expiry, burn after import and message, then the config as an .isc file or uploaded under a cloud
 * code, with its copy and share actions. [onClick] closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProtocolImportSheet(protocol: Protocol, config: ProtocolConfig, onClick: () -> Unit, viewModel: HomeViewModel) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Only the first composition reads the config here; remember keeps later edits, and a
    // different config passed in afterwards does not reseed these fields.
    val name = remember { mutableStateOf(config.customTweakName.orEmpty()) }
    val description = remember { mutableStateOf(config.customTweakDescription.orEmpty()) }
    val locked = remember { mutableStateOf(false) }
    val pickingDate = remember { mutableStateOf(false) }
    // Starts at 0 until a date is chosen through the date picker dialog at the end of this
    // function, which receives this state.
    val expiration = remember { mutableLongStateOf(0L) }
    val burnAfterImport = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val preview = remember { mutableStateOf(false) }
    val lastUpload = remember { mutableLongStateOf(0L) }
    val uploading = remember { mutableStateOf(false) }
    // Null until an upload yields a code; the code block below renders only when it holds a value.
    val code = remember { mutableStateOf<String?>(null) }
    val configUri = remember { mutableStateOf<String?>(null) }
    // The name and description travel with the config: the recipient's home screen shows them.
    val named = when (config) {
        is ProtocolConfig.Hysteria -> config.copy(customTweakName = name.value, customTweakDescription = description.value)
        is ProtocolConfig.OpenVpn -> config.copy(customTweakName = name.value, customTweakDescription = description.value)
        is ProtocolConfig.Ssh -> config.copy(customTweakName = name.value, customTweakDescription = description.value)
        is ProtocolConfig.V2Ray -> config.copy(customTweakName = name.value, customTweakDescription = description.value)
    }
    // Recomputed on every recomposition from the current state. The text handed to the file saver
    // therefore reflects the latest name, description, lock, expiry, burn and message.
    val fileText = "isv-config://" + ISVCrypto.encrypt(
        viewModel.sharedConfigJson(protocol, named, locked.value, expiration.longValue, burnAfterImport.value, message.value),
    )
    // CreateDocument asks the system for a destination file of type application/octet-stream. The
    // chosen Uri, or null when the user cancels, goes to the handler built with fileText.
    val fileSaver = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/octet-stream"), UriHandlerAction(scope, context, fileText, 1) as (Uri?) -> Unit,
    )

    // Swiping the sheet down or tapping outside it calls onClick directly.
    ModalBottomSheet(onDismissRequest = onClick, sheetState = sheetState, containerColor = sheetBackgroundColor) {
        // verticalScroll lets the long form fit short screens, and navigationBarsPadding keeps the
        // last buttons clear of the system navigation bar.
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).navigationBarsPadding().padding(bottom = 24.dp)) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title all the width left beside the icon button, so a long
                // protocol name wraps instead of pushing the button out.
                Text("Share ${protocol.displayName} Config", Modifier.weight(1f), ButtonColors.titleColor, 18.sp, fontWeight = FontWeight.Bold)
                IconButton(CloudCodeAction(scope, sheetState, onClick, 0), content = ConfigShareContent.notesMessage)
            }
            ConfigShareContent.placeholderContent()
            ConfigIdentityContent(name, description)
            // Both fields must hold non-blank text, and whitespace alone counts as blank.
            // Returning from the Column lambda skips every control below, including export and
            // upload, until both are filled.
            if (name.value.isBlank() || description.value.isBlank()) {
                ConfigShareContent.shareCodeButton()
                return@Column
            }
            LockConfigurationContent(locked)
            AdvancedOptionsSection(pickingDate, expiration, burnAfterImport, message, preview)
            Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The HTML preview renders only while the message field's toggle is on. fromHtml
                // parses the message again on each recomposition, so the preview follows typing.
                if (preview.value) {
                    ConfigShareContent.shareRequirements()
                    Text(AnnotatedString.fromHtml(message.value), color = ButtonColors.titleColor)
                }
                ConfigShareContent.saveIscButton()
                OutlinedButton(ExportFileAction(fileSaver, name as MutableState<Any?>, 0), content = ConfigShareContent.configName)
                ConfigShareContent.shareButton()
                // The upload action gets the named copy, the same one the file text is built from,
                // together with the lock, expiry, burn and message state and the holders for the
                // upload flag, timestamp, code and link.
                Button(
                    ImportCloudCodeAction(
                        context, scope, lastUpload, uploading, viewModel, protocol, named,
                        locked, expiration, burnAfterImport, message, code, configUri,
                    ),
                    Modifier.fillMaxWidth(),
                ) {
                    // What SaveToCloudButton shows: a progress indicator while uploading, else the cloud and its label.
                    if (uploading.value) {
                        // While uploading is true, the button shows only a 24dp white spinner with
                        // a 2dp stroke in place of its icon and label.
                        CircularProgressIndicator(Modifier.size(24.dp), Color.White, 2.dp)
                    } else {
                        Icon(painterResource(R.drawable.cloud), null, Modifier.size(16.dp))
                        Spacer(Modifier.width(8.dp))
                        Text("Save to Cloud", fontWeight = FontWeight.Bold)
                    }
                }
                // The code text, its copy and share buttons, and the link field exist only while
                // code is non-null.
                code.value?.let { c ->
                    Text(c, color = ButtonColors.titleColor, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(CopyCodeAction(code, clipboard, context)) { Text("Copy Code") }
                        Button(ShareCloudCodeAction(code, context, expiration) as () -> Unit, content = ConfigShareContent.configDescription)
                    }
                    // The field is read-only with an empty change handler, so the link can be
                    // selected but not edited; a null configUri shows as empty text.
                    OutlinedTextField(
                        configUri.value.orEmpty(), {}, Modifier.fillMaxWidth(), readOnly = true, singleLine = true,
                        label = ConfigShareContent.closeButton,
                        trailingIcon = { IconButton(CopyCodeAction(configUri, clipboard, context), content = ConfigShareContent.messagePreview) },
                    )
                }
            }
        }
    }
    // The dialog is in composition only while pickingDate is true. Its remembered date state is
    // therefore dropped on close and created fresh each time the dialog opens.
    if (pickingDate.value) {
        val dateState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { pickingDate.value = false },
            confirmButton = { ImportSheetContent(dateState, expiration, pickingDate) },
            dismissButton = {
                TextButton(ExportFileAction(expiration, pickingDate as MutableState<Any?>, 1), content = ConfigShareContent.directQrCode)
                SheetActionContent(expiration, pickingDate)
            },
        ) { DatePickerDialogContent(dateState) }
    }
}
