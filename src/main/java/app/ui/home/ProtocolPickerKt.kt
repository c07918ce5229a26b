/*
 * Draws protocol choices: a card for a single protocol and a modal bottom sheet that lists them
 * and opens a confirmation dialog. The card takes all of its state as parameters and reports taps
 * through callbacks. The enabled flag drives its colors, and the checked flag decides whether a
 * badge and a reset button or a share button appear. In the sheet, one state value holds the
 * protocol whose dialog is open. It is shared with the sheet content and the dialog buttons, so
 * setting it to a protocol shows the dialog and setting it to null closes it.
 */
@file:JvmName("ProtocolPickerKt")

package app.ui.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig

/**
 * A tap calls onEdit and a long press calls onToggle; the trailing toggle button also calls
 * onToggle.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProtocolCard(
    protocol: Protocol,
    config: ProtocolConfig,
    enabled: Boolean,
    checked: Boolean,
    onEdit: () -> Unit,
    onToggle: () -> Unit,
    onReset: () -> Unit,
    onShare: () -> Unit,
) {
    val context = LocalContext.current
    // When enabled, the card is filled with the container color at 10% alpha and bordered at 45%;
    // otherwise it uses the disabled and content colors.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = onEdit, onLongClick = onToggle),
        shape = RoundedCornerShape(12.dp),
        color = if (enabled) ButtonColors.containerColor.copy(alpha = 0.10f) else ButtonColors.disabledColor,
        border = BorderStroke(1.dp, if (enabled) ButtonColors.containerColor.copy(alpha = 0.45f) else ButtonColors.contentColor),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The clip comes before the background, so the tinted fill follows the 10 dp rounded
            // corners of the 42 dp tile.
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (enabled) ButtonColors.containerColor.copy(alpha = 0.18f) else ButtonColors.iconBackgroundColor),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = protocolIconRes(protocol)),
                    contentDescription = protocol.displayName,
                    modifier = Modifier.size(22.dp),
                    tint = if (enabled) ButtonColors.containerColor else ButtonColors.labelColor,
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            // The weight makes the text column take the width left over after the icon tile, the
            // spacer and the 34 dp buttons, which pushes the buttons to the row's end.
            Column(
                modifier = Modifier
                    .weight(1f),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = protocol.displayName,
                        color = if (enabled) ButtonColors.containerColor else ButtonColors.titleColor,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // The badge shows only when checked: a red fill at 15% alpha with a 40%
                    // border, and its content comes from ProtocolPickerComposables.badgeContent.
                    if (checked) {
                        Surface(
                            shape = RoundedCornerShape(4.dp),
                            color = Color(0xFFEF5350).copy(alpha = 0.15f),
                            border = BorderStroke(1.dp, Color(0xFFEF5350).copy(alpha = 0.40f)),
                            content = ProtocolPickerComposables.badgeContent,
                        )
                    }
                }
                // This when has no else branch, so it compiles only while these four entries cover
                // every Protocol value; a new entry needs a subtitle here.
                Text(
                    text = when (protocol) {
                        Protocol.OVPN -> "OpenVPN Tunnel (OVPN)"
                        Protocol.SSH -> "Secure Shell Tunnel (SSH)"
                        Protocol.HYSTERIA -> "Hysteria v1 UDP Tunnel"
                        Protocol.V2RAY -> "V2Ray (VMess/VLESS/Trojan/WireGuard/Shadowsocks)"
                    },
                    color = ButtonColors.labelColor,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // ProtocolSetupContent returns a composable lambda that is invoked right away, and its
            // selected look follows enabled.
            IconButton(onClick = onToggle, modifier = Modifier.size(34.dp)) {
                ProtocolSetupContent(protocol = protocol, isSelected = enabled).invoke()
            }

            // Only one of the reset and share buttons is composed, so the row always ends with two
            // buttons: toggle plus reset when checked, or toggle plus share otherwise.
            if (checked) {
                IconButton(onClick = onReset, modifier = Modifier.size(34.dp)) {
                    ProtocolResetLabel(protocol = protocol)
                }
            } else {
                IconButton(onClick = onShare, modifier = Modifier.size(34.dp)) {
                    protocolShareTitle(protocol = protocol, useDynamicTint = enabled)()
                }
            }
        }
    }
}

/**
 * The configs and enabled maps are keyed by protocol, and a null enabled map is treated as empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProtocolSheet(
    selected: Protocol,
    configs: Map<Protocol, ProtocolConfig>,
    enabled: Map<Protocol, Boolean>?,
    onProtocolSelected: (Protocol) -> Unit,
    onSetupClicked: (Protocol) -> Unit,
    onOptionSelected: ((Protocol) -> Unit)?,
    onShareClicked: (Protocol, ProtocolConfig) -> Unit,
    onImportClicked: () -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded makes the sheet open fully expanded, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // Starts as null, meaning no dialog. The same state object is passed to the sheet content, the
    // confirm button and the dismiss button, so each of them can open or clear it.
    val showProtocolDialog = remember { mutableStateOf<Protocol?>(null) }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = ButtonColors.selectedColor,
        dragHandle = ProtocolPickerComposables.dragHandle,
    ) {
        // ProtocolSheetContent2 returns a composable lambda that is invoked immediately. It
        // receives the sheet state and coroutine scope together with every callback, and
        // onImportClicked goes in its onDismissRequest slot.
        ProtocolSheetContent2(
            onDismissRequest = onImportClicked,
            coroutineScope = coroutineScope,
            sheetState = sheetState,
            onDismiss = onDismiss,
            enabledMap = enabled ?: emptyMap(),
            configMap = configs,
            selectedProtocol = selected,
            onSelect = onProtocolSelected,
            onConfigure = onSetupClicked,
            onSave = onShareClicked,
            selectedProtocolState = showProtocolDialog,
        )()
    }

    // The dialog is composed outside the sheet and exists only while the state holds a protocol.
    // Dismissing it by tapping outside resets the state to null, and onOptionSelected may be null
    // when passed to the confirm content.
    showProtocolDialog.value?.let { activeProto ->
        AlertDialog(
            onDismissRequest = { showProtocolDialog.value = null },
            title = {
                ResetProtocolConfigItem(protocol = activeProto)
            },
            text = ProtocolPickerComposables.dialogText,
            confirmButton = {
                ProtocolOptionContent(
                    protocol = activeProto,
                    onProtocolSelected = onOptionSelected,
                    selectedProtocolState = showProtocolDialog,
                )
            },
            dismissButton = ProtocolDropdown(showProtocolDialog),
            containerColor = ButtonColors.selectedColor,
        )
    }
}
