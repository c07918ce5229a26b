/*
 * Builds a modal bottom-sheet editor for one protocol's configuration, plus small form helpers
 * used by the protocol forms. editProtocol picks a form for the config's subtype and passes each
 * form a shared ProtocolConfigUpdateHandler, which wraps the coroutine scope, the dismiss flag,
 * the sheet state and onSave. One remembered flag is handed to the sheet state through
 * BooleanStateFunction, and every path that hides the sheet sets it to true before hiding. A reset
 * goes through a confirmation AlertDialog: the sheet is hidden, then onReset runs. IndexDropdown
 * shows an index-based choice list, and SectionHeader and CloseButton supply the shared layout
 * pieces.
 */
@file:JvmName("FormControlsKt")
@file:JvmMultifileClass

package app.ui.home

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import java.util.Locale
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig

/**
 * isLocked replaces the whole form with a single reset button, and showAction adds a second reset
 * button under an editable form. Both buttons only open the confirmation dialog, so onReset never
 * runs without confirmation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun editProtocol(
    protocol: Protocol,
    config: ProtocolConfig,
    isLocked: Boolean,
    showAction: Boolean,
    onDismiss: () -> Unit,
    onSave: (ProtocolConfig) -> Unit,
    onReset: (() -> Unit)?,
) {
    val coroutineScope = rememberCoroutineScope()
    // Starts false, and is set to true on the close and reset-confirm paths just before the sheet
    // is hidden.
    val dialogEnabledState = remember { mutableStateOf(false) }
    val dialogEnabledUpdater = remember { BooleanStateFunction(dialogEnabledState) }
    // The first argument, true, skips the partially expanded state, so the sheet is either fully
    // shown or hidden. The second argument is the sheet's value-change check.
    val certificateSheetController = rememberModalBottomSheetState(true, dialogEnabledUpdater)
    // Controls only the reset confirmation dialog, which is drawn outside the sheet further down.
    val dialogVisibleState = remember { mutableStateOf(false) }
    // The handler is rebuilt when the coroutine scope, the sheet state or onSave changes.
    // Otherwise the remembered instance is reused so its identity stays stable for
    // the sheet content.
    val configChangeHandler = remember(coroutineScope, certificateSheetController, onSave) {
        // Each form receives this same instance, so edits from any form go through the one onSave
        // given here.
        ProtocolConfigUpdateHandler(coroutineScope, dialogEnabledState, certificateSheetController, onSave)
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = certificateSheetController,
        containerColor = AppColors.surface(),
        dragHandle = DialogComposables.DragHandle,
    ) {
        // The editor: the form of the protocol (or, for a locked config, only its reset), the
        // reset action, and the close button.
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp)
                .padding(bottom = 24.dp)
        ) {
            // The title is shown in both the locked and the editable layout.
            Text(protocol.displayName, color = AppColors.textPrimary(), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            if (isLocked) {
                Button(onClick = { dialogVisibleState.value = true }, modifier = Modifier.fillMaxWidth(), content = ConfigActions.resetLockedButton)
            } else {
                // Each config subtype gets its own form. A subtype not listed here draws no form,
                // but the close button still appears.
                when (config) {
                    is ProtocolConfig.Ssh -> SshSettings(config, configChangeHandler)
                    is ProtocolConfig.V2Ray -> V2RayForm(config, configChangeHandler)
                    is ProtocolConfig.Hysteria -> hysteriaSection(config, configChangeHandler)
                    is ProtocolConfig.OpenVpn -> openVpnSettings(config, configChangeHandler)
                }
                // This reset button is only offered for editable configs. A locked config always
                // shows its own reset button.
                if (showAction) {
                    TextButton(onClick = { dialogVisibleState.value = true }) { ConfigActions.resetConfigurationButton() }
                }
            }
            // Closing sets the flag first, so the sheet lets itself be hidden.
            OutlinedButton(
                onClick = {
                    dialogEnabledState.value = true
                    coroutineScope.launch { DelayedDismissCoroutine2(certificateSheetController, onDismiss).dismiss() }
                },
                modifier = Modifier.fillMaxWidth(),
                content = ConfigActions.closeSetupButton,
            )
        }
    }
    // Cancelling or dismissing the dialog only clears its flag and leaves the sheet and the
    // dismiss flag unchanged.
    if (dialogVisibleState.value) {
        AlertDialog(
            onDismissRequest = { dialogVisibleState.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        dialogVisibleState.value = false
                        dialogEnabledState.value = true
                        coroutineScope.launch {
                            // hide suspends until the sheet has animated away, so onReset runs
                            // after the sheet is gone. If onReset is null, confirming only hides
                            // the sheet.
                            certificateSheetController.hide()
                            onReset?.invoke()
                        }
                    },
                    content = ConfigActions.resetTextButton,
                )
            },
            dismissButton = { TextButton(onClick = { dialogVisibleState.value = false }, content = ConfigActions.cancelButton) },
            title = ConfigActions.resetConfigurationButton,
            text = ConfigActions.resetWarningText,
            containerColor = AppColors.surface(),
            titleContentColor = AppColors.textPrimary(),
            textContentColor = AppColors.textSecondary(),
        )
    }
}

/**
 * Writes the value directly, with no check against the current value.
 */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Draws a full-width 52dp accent button whose content is ConfigActions.saveButton, with 24dp of
 * space above it and 12dp below.
 */
@Composable
fun CloseButton(onClick: () -> Unit) {
    Spacer(Modifier.height(24.dp))
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(1.0f).height(52.dp),
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(AppColors.accent(), Color.White),
        content = ConfigActions.saveButton,
    )
    Spacer(Modifier.height(12.dp))
}

@Composable
fun CertificateIndexPicker(
    selected: Int,
    onIndexSelected: (Int) -> Unit,
) {
    // There is only one option, so only index 0 maps to its label. Any other selected value falls
    // back to IndexDropdown's "Index n" text.
    val options = listOf("Certificate 1 (Index 0)")
    IndexDropdown("Predefined Certificate Index", options, selected, onIndexSelected)
}

@Composable
fun SectionHeader(
    label: String,
    content: @Composable () -> Unit,
) {
    Spacer(Modifier.height(16.dp))
    // Locale.ROOT makes the uppercase result independent of the device language, so letters like
    // "i" are not changed by Turkish casing rules.
    val upperLabel = label.uppercase(Locale.ROOT)
    Text(
        upperLabel,
        color = AppColors.accent(),
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.sp,
        style = MaterialTheme.typography.labelSmall,
    )
    Spacer(Modifier.height(8.dp))
    // The arguments are, in order, the modifier, the shape and the colour. The caller's content is
    // drawn inside this card.
    Surface(Modifier.fillMaxWidth(1.0f), RoundedCornerShape(12.dp), AppColors.card(), content = content)
}

@Composable
fun IndexDropdown(
    label: String,
    options: List<String>,
    selected: Int,
    onSelect: (Int) -> Unit,
) {
    // Each dropdown keeps its own open state, which starts closed and is not kept across
    // configuration changes.
    val expandedState = remember { mutableStateOf(false) }

    // Column holding the label and the field.
    Column(Modifier.fillMaxWidth(1.0f).padding(vertical = 4.dp)) {
        Text(
            label,
            Modifier.padding(bottom = 6.dp),
            AppColors.textSecondary(),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodySmall,
        )

        // Clickable field box that anchors the dropdown menu.
        Box(
            Modifier.fillMaxWidth(1.0f).clip(RoundedCornerShape(10.dp))
                .background(AppColors.fieldBackground(), RectangleShape)
                .clickable(onClick = remember { { expandedState.value = true } })
                .padding(horizontal = 16.dp, vertical = 14.dp)
        ) {
            // Row with the selected value and the arrow.
            Row(
                Modifier.fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An index outside the list is shown as raw text instead of failing. For example,
                // with one option, selected 3 shows "Index 3" and selected -1 shows "Index -1".
                val selectedText = if (selected >= 0 && selected < options.size) {
                    options[selected]
                } else {
                    "Index $selected"
                }
                Text(selectedText, color = AppColors.textPrimary(), style = MaterialTheme.typography.bodyMedium)
                Text("▼", color = AppColors.textSecondary(), fontSize = 12.sp)
            }

            // The menu's visibility follows the same remembered state the field's click action
            // works on; it is placed inside the clickable box and anchors to it.
            DropdownMenu(
                expandedState.value,
                remember { { expandedState.value = false } },
                Modifier.fillMaxWidth(0.85f).background(AppColors.surface(), RectangleShape),
            ) {
                // Each item reports its position in options, so the order of the list defines the
                // meaning of each index.
                options.forEachIndexed { idx, option ->
                    // Picking an item reports its index to onSelect, then closes the menu.
                    DropdownMenuItem(
                        text = { Text(option) },
                        onClick = remember(onSelect, idx) { { onSelect(idx); expandedState.value = false } },
                    )
                }
            }
        }
    }
}
