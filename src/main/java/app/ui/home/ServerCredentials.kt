/*
 * Shows a modal bottom sheet for editing the custom credentials of one Server, then hands back a
 * copy of that server with the edited values. Seven local text and toggle states are seeded once
 * from the server. The switch decides whether any input fields appear, and the server's protocol
 * decides which fields those are. The sheet refuses to be hidden until the close button sets a
 * flag. Closing runs the hide animation and then calls onDismiss. Saving runs the hide animation
 * and then calls onSave with the updated copy.
 */
package app.ui.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.accentColor
import app.ui.theme.borderColor
import app.ui.theme.sheetBackgroundColor
import app.ui.theme.surfaceColor
import app.ui.theme.textPrimaryColor
import app.ui.theme.textSecondaryColor
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server

/**
 * Renders the credentials editor for server. onSave gets a copy whose seven custom credential
 * fields are replaced by the sheet's current values. onDismiss is called after the close button
 * finishes hiding the sheet, and is also passed to the sheet as its dismiss request. The caller is
 * expected to stop composing this sheet in response to either callback, since nothing here removes
 * it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showCredentialsSheet(server: Server, onSave: (Server) -> Unit, onDismiss: () -> Unit) {
    // Tied to this composable's lifetime, so the hide-then-callback coroutines started by the
    // close and Save buttons are cancelled if the sheet leaves composition first.
    val scope = rememberCoroutineScope()
    // Set by the close button so the sheet may be hidden
    val isClosing = remember { mutableStateOf(false) }
    // skipPartiallyExpanded opens the sheet straight to full height. confirmValueChange refuses
    // any move to Hidden while isClosing is false, so a user drag to Hidden is rejected unless the
    // close button has already set the flag. Moves to other values are always accepted.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden || isClosing.value }
    )

    // The seven states are remembered without keys, so they hold the values from the server given
    // at first composition. If a different server is passed while the sheet stays composed, the
    // fields keep the old values. orEmpty turns a null credential into "", and Save writes that ""
    // back rather than null.
    val customAuthEnabled = remember { mutableStateOf(server.customAuthEnabled) }
    val customUsername = remember { mutableStateOf(server.customUsername.orEmpty()) }
    val customPassword = remember { mutableStateOf(server.customPassword.orEmpty()) }
    val customPrivateKey = remember { mutableStateOf(server.customPrivateKey.orEmpty()) }
    val customV2rayUuid = remember { mutableStateOf(server.customV2rayUuid.orEmpty()) }
    val customHysteriaAuth = remember { mutableStateOf(server.customHysteriaAuth.orEmpty()) }
    val customHysteriaObfs = remember { mutableStateOf(server.customHysteriaObfs.orEmpty()) }

    // onDismiss is wired straight to the sheet's dismiss request and is also called by the close
    // button's completion handler, so the caller may see it from either route.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = sheetBackgroundColor,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // The column takes at most 80% of the available height. navigationBarsPadding and
        // imePadding lift the content above the system navigation bar and the on-screen keyboard,
        // so the focused field and the Save button stay reachable while typing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.8f)
                .navigationBarsPadding()
                .imePadding()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) makes the title column take all width left over after the close
                // button, which pushes the button to the trailing edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Server Credentials",
                        color = textPrimaryColor,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        text = "Configure credentials for ${server.name}",
                        color = textSecondaryColor,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The flag is set before hide() runs so that confirmValueChange accepts the move
                // to Hidden. onDismiss is attached through invokeOnCompletion, so it runs when the
                // hide coroutine ends for any reason, including cancellation.
                IconButton(
                    onClick = {
                        isClosing.value = true
                        scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
                    }
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = "Close")
                }
            }

            HorizontalDivider(color = borderColor)

            // weight(1f) gives this area only the height left between the header and the Save box,
            // so the button stays pinned at the bottom. Any overflowing fields scroll inside this
            // area instead of pushing the button off screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = surfaceColor,
                    border = BorderStroke(1.dp, borderColor)
                ) {
                    // The toggle only changes customAuthEnabled. Turning it off hides the fields
                    // but does not clear their states, so text typed earlier is still included
                    // when Save is pressed.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(text = "Use custom credentials")
                        Switch(
                            checked = customAuthEnabled.value,
                            onCheckedChange = { customAuthEnabled.value = it }
                        )
                    }
                }

                // The fields shown depend on server.protocol, but Save copies all seven states
                // whatever the protocol or toggle. customUsername and customPassword are shared by
                // the OVPN and SSH branches. For example, an SSH server saved with username "root"
                // stores "root" in the same field an OVPN server would use.
                if (customAuthEnabled.value) {
                    when (server.protocol) {
                        // V2RAY edits only customV2rayUuid. No format check is made on the text
                        // before it is saved.
                        Protocol.V2RAY -> {
                            OutlinedTextField(
                                value = customV2rayUuid.value,
                                onValueChange = { customV2rayUuid.value = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(text = "V2Ray UUID") },
                                leadingIcon = { Icon(imageVector = Icons.Default.Person, contentDescription = null) },
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = accentColor,
                                    unfocusedBorderColor = borderColor,
                                    focusedLabelColor = accentColor,
                                    unfocusedLabelColor = textSecondaryColor,
                                    focusedTextColor = textPrimaryColor,
                                    unfocusedTextColor = textPrimaryColor
                                )
                            )
                        }
                        // HYSTERIA edits customHysteriaAuth and customHysteriaObfs. The second
                        // field is labelled optional, and if it is left blank it is saved as "".
                        Protocol.HYSTERIA -> {
                            OutlinedTextField(
                                value = customHysteriaAuth.value,
                                onValueChange = { customHysteriaAuth.value = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(text = "Hysteria Authentication") },
                                leadingIcon = { Icon(imageVector = Icons.Default.Lock, contentDescription = null) },
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = accentColor,
                                    unfocusedBorderColor = borderColor,
                                    focusedLabelColor = accentColor,
                                    unfocusedLabelColor = textSecondaryColor,
                                    focusedTextColor = textPrimaryColor,
                                    unfocusedTextColor = textPrimaryColor
                                )
                            )
                            OutlinedTextField(
                                value = customHysteriaObfs.value,
                                onValueChange = { customHysteriaObfs.value = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(text = "Obfuscation Password (optional)") },
                                leadingIcon = { Icon(imageVector = Icons.Default.Lock, contentDescription = null) },
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = accentColor,
                                    unfocusedBorderColor = borderColor,
                                    focusedLabelColor = accentColor,
                                    unfocusedLabelColor = textSecondaryColor,
                                    focusedTextColor = textPrimaryColor,
                                    unfocusedTextColor = textPrimaryColor
                                )
                            )
                        }
                        // OVPN edits the shared username and password states, both labelled
                        // optional. Neither field is checked before saving.
                        Protocol.OVPN -> {
                            OutlinedTextField(
                                value = customUsername.value,
                                onValueChange = { customUsername.value = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(text = "OpenVPN Username (optional)") },
                                leadingIcon = { Icon(imageVector = Icons.Default.Person, contentDescription = null) },
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = accentColor,
                                    unfocusedBorderColor = borderColor,
                                    focusedLabelColor = accentColor,
                                    unfocusedLabelColor = textSecondaryColor,
                                    focusedTextColor = textPrimaryColor,
                                    unfocusedTextColor = textPrimaryColor
                                )
                            )
                            OutlinedTextField(
                                value = customPassword.value,
                                onValueChange = { customPassword.value = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(text = "OpenVPN Password (optional)") },
                                leadingIcon = { Icon(imageVector = Icons.Default.Lock, contentDescription = null) },
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = accentColor,
                                    unfocusedBorderColor = borderColor,
                                    focusedLabelColor = accentColor,
                                    unfocusedLabelColor = textSecondaryColor,
                                    focusedTextColor = textPrimaryColor,
                                    unfocusedTextColor = textPrimaryColor
                                )
                            )
                        }
                        // SSH edits the shared username and password plus customPrivateKey.
                        // Nothing requires a password or a key to be filled in before saving.
                        Protocol.SSH -> {
                            OutlinedTextField(
                                value = customUsername.value,
                                onValueChange = { customUsername.value = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(text = "SSH Username") },
                                leadingIcon = { Icon(imageVector = Icons.Default.Person, contentDescription = null) },
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = accentColor,
                                    unfocusedBorderColor = borderColor,
                                    focusedLabelColor = accentColor,
                                    unfocusedLabelColor = textSecondaryColor,
                                    focusedTextColor = textPrimaryColor,
                                    unfocusedTextColor = textPrimaryColor
                                )
                            )
                            OutlinedTextField(
                                value = customPassword.value,
                                onValueChange = { customPassword.value = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(text = "SSH Password") },
                                leadingIcon = { Icon(imageVector = Icons.Default.Lock, contentDescription = null) },
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = accentColor,
                                    unfocusedBorderColor = borderColor,
                                    focusedLabelColor = accentColor,
                                    unfocusedLabelColor = textSecondaryColor,
                                    focusedTextColor = textPrimaryColor,
                                    unfocusedTextColor = textPrimaryColor
                                )
                            )
                            // maxLines = 5 lets the key field grow to five lines. Longer keys
                            // scroll inside the field instead of growing the sheet further.
                            OutlinedTextField(
                                value = customPrivateKey.value,
                                onValueChange = { customPrivateKey.value = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(text = "SSH Private Key") },
                                leadingIcon = { Icon(imageVector = Icons.Default.Lock, contentDescription = null) },
                                maxLines = 5,
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = accentColor,
                                    unfocusedBorderColor = borderColor,
                                    focusedLabelColor = accentColor,
                                    unfocusedLabelColor = textSecondaryColor,
                                    focusedTextColor = textPrimaryColor,
                                    unfocusedTextColor = textPrimaryColor
                                )
                            )
                        }
                    }
                } else {
                    // Shown only while the toggle is off. The background tint is borderColor at 5%
                    // alpha, so the note reads as a faint panel rather than a bordered card.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(borderColor.copy(alpha = 0.05f))
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "This server currently uses the default global credentials configured in settings.json.",
                            color = textSecondaryColor,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
            ) {
                // The updated server is built at the moment of the click from the current state
                // values. It is a data-class copy, so every field other than the seven credentials
                // keeps the value of the server passed in.
                Button(
                    onClick = {
                        val updated = server.copy(
                            customAuthEnabled = customAuthEnabled.value,
                            customUsername = customUsername.value,
                            customPassword = customPassword.value,
                            customPrivateKey = customPrivateKey.value,
                            customV2rayUuid = customV2rayUuid.value,
                            customHysteriaAuth = customHysteriaAuth.value,
                            customHysteriaObfs = customHysteriaObfs.value
                        )
                        scope.launch {
                            // hide() suspends until the animation finishes, so onSave runs only
                            // after the sheet is out of view. If the coroutine is cancelled during
                            // the hide, onSave is not called. This route never calls onDismiss.
                            sheetState.hide()
                            onSave(updated)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = accentColor,
                        contentColor = Color.White
                    )
                ) {
                    Text(text = "Save")
                }
            }
        }
    }
}
