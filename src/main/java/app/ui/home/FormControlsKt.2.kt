package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.callback.MiscHelpersKt
import app.theme.AppColors
import java.util.Locale
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig

fun editProtocol(
    protocol: Protocol,
    config: ProtocolConfig,
    isLocked: Boolean,
    showAction: Boolean,
    onDismiss: () -> Unit,
    onSave: (ProtocolConfig) -> Unit,
    onReset: (() -> Unit)?,
    composer: Composer,
    changed: Int
) {
    // The group key must stay constant for this function. Changing it makes the runtime treat the
    // content as new and drop remembered state such as the dialog flags and the sheet state.
    val composerImpl = composer.startRestartGroup(77630723)
    var resultFlags = changed
    // Each parameter owns a 3-bit slot in changed: bits 1-3 here, then bits 4-6, and so on. A zero
    // slot means the caller gave no information, so the value is compared here. A slot the caller
    // already filled is kept as given.
    if (changed and 6 == 0) {
        resultFlags = (if (composerImpl.changed(protocol)) 4 else 2) or changed
    }
    if (changed and 48 == 0) {
        resultFlags = (if (composerImpl.changed(config)) 32 else 16) or resultFlags
    }
    if (changed and 384 == 0) {
        resultFlags = (if (composerImpl.changed(isLocked)) 256 else 128) or resultFlags
    }
    if (changed and 3072 == 0) {
        resultFlags = (if (composerImpl.changed(showAction)) 2048 else 1024) or resultFlags
    }
    if (changed and 24576 == 0) {
        resultFlags = (if (composerImpl.changedInstance(onDismiss)) 16384 else 8192) or resultFlags
    }
    if (changed and 196608 == 0) {
        resultFlags = (if (composerImpl.changedInstance(onSave)) 131072 else 65536) or resultFlags
    }
    if (changed and 1572864 == 0) {
        resultFlags = (if (composerImpl.changedInstance(onReset)) 1048576 else 524288) or resultFlags
    }
    // Skips only when every one of the seven parameter slots reports "unchanged" and bit 0 is
    // clear. With all slots unchanged the flags are 2|16|128|1024|8192|65536|524288 = 599186. A
    // slot that reports "changed" clears its low bit and forces recomposition.
    if (resultFlags and 599187 == 599186 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        val empty = Composer.Empty
        // The remembered coroutine scope is created once and reused. The sheet content and the
        // reset button use it for sheet animations.
        val scopeHolder = composerImpl.rememberedValue()
        val coroutineScope = (
            (if (scopeHolder === empty) R.u_2.c(Y.P_2.h(composerImpl), composerImpl) else scopeHolder) as Y.B_2
            ).a
        composerImpl.startReplaceGroup(683558212)
        var enabledValue = composerImpl.rememberedValue()
        if (enabledValue === empty) {
            enabledValue = mutableStateOf(false)
            composerImpl.updateRememberedValue(enabledValue)
        }
        val dialogEnabledState = enabledValue as MutableState<Boolean>
        // Closes the group opened above and opens the one holding the sheet callback.
        var updaterValue = B.r0_2.c(composerImpl, false, 683563199)
        if (updaterValue === empty) {
            updaterValue = BooleanStateFunction(0, dialogEnabledState)
            composerImpl.updateRememberedValue(updaterValue)
        }
        val dialogEnabledUpdater = updaterValue as (SheetValue) -> Boolean
        composerImpl.endReplaceGroup()
        // The first argument true skips the partially expanded state, so the sheet is only
        // expanded or hidden. Every proposed state change goes through the callback built around
        // dialogEnabledState.
        val certificateSheetController =
            rememberModalBottomSheetState(true, dialogEnabledUpdater, composerImpl, 54, 0)
        composerImpl.startReplaceGroup(683567428)
        var visibleValue = composerImpl.rememberedValue()
        if (visibleValue === empty) {
            visibleValue = mutableStateOf(false)
            composerImpl.updateRememberedValue(visibleValue)
        }
        val dialogVisibleState = visibleValue as MutableState<Boolean>
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(683570202)
        val handlerChanged = composerImpl.changedInstance(coroutineScope) or
            composerImpl.changed(certificateSheetController) or
            (resultFlags and 458752 == 131072)
        var handlerValue = composerImpl.rememberedValue()
        // The handler is rebuilt when the coroutine scope, the sheet state or onSave changes.
        // Otherwise the remembered instance is reused so its identity stays stable for
        // ProtocolSheetContent.
        if (handlerChanged || handlerValue === empty) {
            handlerValue = ProtocolConfigUpdateHandler(
                coroutineScope,
                dialogEnabledState,
                certificateSheetController,
                onSave
            )
            composerImpl.updateRememberedValue(handlerValue)
        }
        val configChangeHandler = handlerValue as (ProtocolConfig) -> Unit
        composerImpl.endReplaceGroup()
        val dividerColor = AppColors.surface(composerImpl)
        val lambdaInstance = FormSingletons.dragHandle
        val sheetContent = g0.b_2.b(
            -649250298,
            ProtocolSheetContent(
                isLocked,
                showAction,
                coroutineScope,
                certificateSheetController,
                onDismiss,
                protocol,
                dialogVisibleState,
                dialogEnabledState,
                config,
                configChangeHandler
            ),
            composerImpl
        )
        ModalBottomSheet(
            onDismiss,
            null,
            certificateSheetController,
            0.0f,
            null,
            dividerColor,
            0L,
            0.0f,
            0L,
            lambdaInstance,
            null,
            null,
            sheetContent,
            composerImpl,
            resultFlags shr 12 and 14 or 0x30000000,
            384,
            3546
        )
        // The reset confirmation dialog exists in composition only while dialogVisibleState is
        // true. Its colours and callbacks are therefore read only on those passes.
        if (dialogVisibleState.value) {
            val highlightColor = AppColors.surface(composerImpl)
            val errorColor = AppColors.textPrimary(composerImpl)
            val handleColor = AppColors.textSecondary(composerImpl)
            composerImpl.startReplaceGroup(683802564)
            // Remembered once, so the dismiss callback keeps the same instance across
            // recompositions while the dialog is shown.
            var dismissValue = composerImpl.rememberedValue()
            if (dismissValue === empty) {
                dismissValue = BooleanStateAction(0, dialogVisibleState)
                composerImpl.updateRememberedValue(dismissValue)
            }
            val visibilityBoolCallback = dismissValue as () -> Unit
            composerImpl.endReplaceGroup()
            AlertDialog(
                visibilityBoolCallback,
                g0.b_2.b(
                    -619301872,
                    ResetConfirmButton(
                        certificateSheetController,
                        coroutineScope,
                        dialogVisibleState,
                        dialogEnabledState,
                        onReset
                    ),
                    composerImpl
                ),
                null,
                g0.b_2.b(-496020206, ResetDismissButton(dialogVisibleState), composerImpl),
                null,
                FormSingletons.resetDialogTitle,
                FormSingletons.resetDialogText,
                null,
                highlightColor,
                0L,
                errorColor,
                handleColor,
                0.0f,
                null,
                composerImpl,
                1772598,
                0,
                12948
            )
        }
    }
    // A null result means no recompose scope was needed. Otherwise the scope re-invokes this
    // function with the same arguments and the caller's original changed flags, not the computed
    // ones.
    val exitGroup = composerImpl.endRestartGroup() ?: return
    exitGroup.updateScope(
        EditProtocolRecompose(
            protocol,
            config,
            isLocked,
            showAction,
            onDismiss,
            onSave,
            onReset,
            changed
        )
    )
}

fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun CloseButton(onClick: () -> Unit, composer: Composer, changed: Int) {
    val composerImpl = composer.startRestartGroup(597221701)
    var resultFlags = changed
    if (changed and 6 == 0) {
        resultFlags = (if (composerImpl.changedInstance(onClick)) 4 else 2) or changed
    }
    // Skips only when the onClick slot reads "unchanged" (2) and bit 0 is clear. Mask 3 covers
    // exactly those two bits.
    if (resultFlags and 3 == 2 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        // 24dp of space above the button and 12dp below it.
        MiscHelpersKt.Spacer(composerImpl, Modifier.height(24.dp))
        val buttonModifier = Modifier.fillMaxWidth(1.0f).height(52.dp)
        val buttonShape = M.f_2.a(14)
        val buttonPadding = V.y_2.a
        Button(
            onClick,
            buttonModifier,
            false,
            buttonShape,
            V.y_2.a(AppColors.accent(composerImpl), r0.x_2.d, 0L, composerImpl, 12),
            null,
            null,
            null,
            null,
            FormSingletons.closeButtonLabel,
            composerImpl,
            resultFlags and 14 or 0x30000030,
            484
        )
        MiscHelpersKt.Spacer(composerImpl, Modifier.height(12.dp))
    }
    val exitGroup = composerImpl.endRestartGroup() ?: return
    exitGroup.updateScope(CloseButtonRecompose(onClick, changed, 0))
}

fun CertificateIndexPicker(
    selectedIndex: Int,
    onIndexSelected: (Int) -> Unit,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer.startRestartGroup(1077574203)
    var resultFlags = changed
    if (changed and 6 == 0) {
        resultFlags = (if (composerImpl.changed("Predefined Certificate Index")) 4 else 2) or changed
    }
    if (changed and 48 == 0) {
        resultFlags = (if (composerImpl.changed(selectedIndex)) 32 else 16) or resultFlags
    }
    if (changed and 384 == 0) {
        resultFlags = (if (composerImpl.changedInstance(onIndexSelected)) 256 else 128) or resultFlags
    }
    // Mask 147 = 128|16|3 checks the three parameter slots plus bit 0. Equality with 146 means
    // every slot reports "unchanged".
    if (resultFlags and 147 == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        val options = J0.F0_2.y("Certificate 1 (Index 0)")
        val shiftedFlags = resultFlags shl 3
        IndexDropdown(
            "Predefined Certificate Index",
            options,
            selectedIndex,
            onIndexSelected,
            composerImpl,
            resultFlags and 14 or 48 or (shiftedFlags and 896) or (shiftedFlags and 7168)
        )
    }
    val exitGroup = composerImpl.endRestartGroup() ?: return
    exitGroup.updateScope(CertificateIndexPickerRecompose(selectedIndex, changed, onIndexSelected))
}

fun SectionHeader(
    label: String,
    content: g0.a_2,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer.startRestartGroup(2029414907)
    var resultFlags = changed
    if (changed and 6 == 0) {
        resultFlags = (if (composerImpl.changed(label)) 4 else 2) or changed
    }
    if (changed and 48 == 0) {
        resultFlags = (if (composerImpl.changedInstance(content)) 32 else 16) or resultFlags
    }
    // Mask 19 = 16|3 covers the label and content slots plus bit 0. A value of 18 means both are
    // unchanged.
    if (resultFlags and 19 == 18 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        MiscHelpersKt.Spacer(composerImpl, Modifier.height(16.dp))
        // Locale.ROOT keeps the uppercased label the same on every device locale. Without it, a
        // Turkish locale would turn "i" into a dotted capital I.
        val upperLabel = label.uppercase(Locale.ROOT)
        val labelStyle = (composerImpl.consume(V.E4_2.a_5) as V.D4_2).o
        Text(
            upperLabel,
            null,
            AppColors.accent(composerImpl),
            0L,
            null,
            X0.D_2.t,
            null,
            B3.a_2.q(1),
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            labelStyle,
            composerImpl,
            12779520,
            0,
            65370
        )
        MiscHelpersKt.Spacer(composerImpl, Modifier.height(8.dp))
        val cardShape = M.f_2.a(12)
        val cardColor = AppColors.card(composerImpl)
        Surface(
            Modifier.fillMaxWidth(1.0f),
            cardShape,
            cardColor,
            0L,
            0.0f,
            0.0f,
            null,
            g0.b_2.b(2103221462, SectionCardContent(content), composerImpl),
            composerImpl,
            12582918,
            120
        )
    }
    val exitGroup = composerImpl.endRestartGroup() ?: return
    exitGroup.updateScope(SectionHeaderRecompose(label, content, changed))
}

fun IndexDropdown(
    label: String,
    options: List<String>,
    selectedIndex: Int,
    onIndexSelected: (Int) -> Unit,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer.startRestartGroup(1767604131)
    var resultFlags = changed
    if (changed and 6 == 0) {
        resultFlags = (if (composerImpl.changed(label)) 4 else 2) or changed
    }
    if (changed and 48 == 0) {
        resultFlags = (if (composerImpl.changedInstance(options)) 32 else 16) or resultFlags
    }
    if (changed and 384 == 0) {
        resultFlags = (if (composerImpl.changed(selectedIndex)) 256 else 128) or resultFlags
    }
    if (changed and 3072 == 0) {
        resultFlags = (if (composerImpl.changedInstance(onIndexSelected)) 2048 else 1024) or resultFlags
    }
    // Mask 1171 = 1024|128|16|3 covers the four parameter slots plus bit 0. A value of 1170 means
    // all are reported unchanged.
    if (resultFlags and 1171 == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composerImpl.startReplaceGroup(523142694)
        // Whether the menu is open is remembered per IndexDropdown instance. It starts closed and
        // survives recomposition.
        var dropdown = composerImpl.rememberedValue()
        val empty = Composer.Empty
        if (dropdown === empty) {
            dropdown = mutableStateOf(false)
            composerImpl.updateRememberedValue(dropdown)
        }
        val expandedState = dropdown as MutableState<Boolean>
        composerImpl.endReplaceGroup()

        // Column holding the label and the field.
        val columnModifier = Modifier.fillMaxWidth(1.0f).padding(vertical = 4.dp)
        val columnPolicy = G.n_2.a(G.b_2.c, k0.b_2.a_2.m, composerImpl, 0)
        val columnKey = composerImpl.compoundKeyHash
        val columnLocals = composerImpl.currentCompositionLocalMap
        val columnMaterialized = composerImpl.materializeModifier(columnModifier)
        val nodeFactory = ComposeUiNode.Constructor
        // A layout node is created on first composition and reused afterwards. The same pattern
        // repeats for the box and the row below.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        B1.a_2.x(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        B1.a_2.x(composerImpl, columnLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insertion or when it differs from the remembered one,
        // which avoids redundant node updates.
        if (composerImpl.inserting || composerImpl.rememberedValue() != columnKey) {
            A.F_2.d(columnKey, composerImpl, columnKey, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        B1.a_2.x(composerImpl, columnMaterialized, setModifier)
        val typographyLocal = V.E4_2.a_5
        val labelStyle = (composerImpl.consume(typographyLocal) as V.D4_2).l
        val labelColor = AppColors.textSecondary(composerImpl)
        val labelWeight = X0.D_2.s
        Text(
            label,
            Modifier.padding(bottom = 6.dp),
            labelColor,
            0L,
            null,
            labelWeight,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            labelStyle,
            composerImpl,
            resultFlags and 14 or 0x30030,
            0,
            65496
        )

        // Clickable field box that anchors the dropdown menu.
        val clippedField = r2.J_2.f(Modifier.fillMaxWidth(1.0f), M.f_2.a(10))
        val fieldColor = AppColors.fieldBackground(composerImpl)
        val rectangleShape = r0.W_2.a
        val fieldBackground = clippedField.background(fieldColor, rectangleShape)
        composerImpl.startReplaceGroup(-1956509450)
        var expandValue = composerImpl.rememberedValue()
        if (expandValue === empty) {
            expandValue = ExpandStateAction(2, expandedState)
            composerImpl.updateRememberedValue(expandValue)
        }
        val expandAction = expandValue as () -> Unit
        composerImpl.endReplaceGroup()
        val boxModifier = fieldBackground
            .clickable(onClick = expandAction)
            .padding(horizontal = 16.dp, vertical = 14.dp)
        val boxPolicy = G.e_2.e(k0.b_2.a_2.a, false)
        val boxKey = composerImpl.compoundKeyHash
        val boxLocals = composerImpl.currentCompositionLocalMap
        val boxMaterialized = composerImpl.materializeModifier(boxModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        B1.a_2.x(composerImpl, boxPolicy, setMeasurePolicy)
        B1.a_2.x(composerImpl, boxLocals, setLocals)
        if (composerImpl.inserting || composerImpl.rememberedValue() != boxKey) {
            A.F_2.d(boxKey, composerImpl, boxKey, setKeyHash)
        }
        B1.a_2.x(composerImpl, boxMaterialized, setModifier)

        // Row with the selected value and the arrow.
        val rowModifier = Modifier.fillMaxWidth(1.0f)
        val rowPolicy = G.p0_2.b(G.b_2.f, k0.b_2.a_2.k, composerImpl, 54)
        val rowKey = composerImpl.compoundKeyHash
        val rowLocals = composerImpl.currentCompositionLocalMap
        val rowMaterialized = composerImpl.materializeModifier(rowModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        B1.a_2.x(composerImpl, rowPolicy, setMeasurePolicy)
        B1.a_2.x(composerImpl, rowLocals, setLocals)
        if (composerImpl.inserting || composerImpl.rememberedValue() != rowKey) {
            A.F_2.d(rowKey, composerImpl, rowKey, setKeyHash)
        }
        B1.a_2.x(composerImpl, rowMaterialized, setModifier)
        // Any index outside 0 until options.size, including a negative one, falls back to a label
        // built from the index. The field still renders text instead of throwing.
        val selectedText = if (selectedIndex >= 0 && selectedIndex < options.size) {
            options[selectedIndex]
        } else {
            G.n0_2.c(selectedIndex, "Index ")
        }
        val valueStyle = (composerImpl.consume(typographyLocal) as V.D4_2).k
        Text(
            selectedText,
            null,
            AppColors.textPrimary(composerImpl),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            valueStyle,
            composerImpl,
            0,
            0,
            65530
        )
        Text(
            "▼",
            null,
            AppColors.textSecondary(composerImpl),
            B3.a_2.q(12),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composerImpl,
            3078,
            0,
            131058
        )
        // Closes the row node. The box and column are still open, so the dropdown menu below is
        // placed inside the clickable box and anchors to it.
        composerImpl.endNode()

        // The menu's visibility follows the same remembered state the field's click action works
        // on.
        val expanded = expandedState.value
        composerImpl.startReplaceGroup(169392982)
        var collapseValue = composerImpl.rememberedValue()
        if (collapseValue === empty) {
            collapseValue = CollapseStateAction(0, expandedState)
            composerImpl.updateRememberedValue(collapseValue)
        }
        val collapseAction = collapseValue as () -> Unit
        composerImpl.endReplaceGroup()
        DropdownMenu(
            expanded,
            collapseAction,
            Modifier.fillMaxWidth(0.85f).background(AppColors.surface(composerImpl), rectangleShape),
            0L,
            null,
            null,
            null,
            0L,
            0.0f,
            0.0f,
            null,
            g0.b_2.b(
                -1317041950,
                { _: ColumnScope, menuComposer: Composer, menuChanged: Int ->
                    if (menuChanged and 17 == 16 && menuComposer.skipping) {
                        menuComposer.skipToGroupEnd()
                    } else {
                        options.forEachIndexed { idx, option ->
                            val optionText = g0.b_2.b(-309529448, DropdownOptionText(option), menuComposer)
                            menuComposer.startReplaceGroup(1808097145)
                            // The select action is rebuilt when the selection callback or the
                            // item's index changes. Otherwise each item keeps its remembered
                            // action.
                            val changed1 = menuComposer.changed(onIndexSelected) or menuComposer.changed(idx)
                            var updater = menuComposer.rememberedValue()
                            if (changed1 || updater === Composer.Empty) {
                                // One action per option captures the option's index and the
                                // expanded state. Picking an item reports that index to
                                // onIndexSelected.
                                updater = SelectAndDismissAction(onIndexSelected, idx, expandedState)
                                menuComposer.updateRememberedValue(updater)
                            }
                            val selectAction = updater as () -> Unit
                            menuComposer.endReplaceGroup()
                            DropdownMenuItem(
                                optionText,
                                selectAction,
                                null,
                                null,
                                null,
                                false,
                                null,
                                null,
                                null,
                                menuComposer,
                                6,
                                508
                            )
                        }
                    }
                    Unit
                },
                composerImpl
            ),
            composerImpl,
            48,
            48
        )
        // Closes the box, then the column, in the reverse order they were opened. Swapping or
        // dropping one would leave the node tree unbalanced.
        composerImpl.endNode()
        composerImpl.endNode()
    }
    val exitGroup = composerImpl.endRestartGroup() ?: return
    // Re-invokes IndexDropdown with the same arguments and the caller's original changed flags
    // when this scope is invalidated.
    exitGroup.updateScope(
        IndexDropdownRecompose(label, options, selectedIndex, onIndexSelected, changed)
    )
}
