package app.ui.home

import theme.ThemeColors
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.defaultConfig

/**
 * Sheet body: a header with title, hint, dismiss and close buttons, a divider, then one item per
 * protocol.
 */
class ProtocolSheetContent2(
    val onDismissRequest: () -> Unit,
    val coroutineScope: W5.c_2,
    val sheetState: V.T3_2,
    val onDismiss: () -> Unit,
    val enabledMap: Map<Protocol, Boolean>,
    val configMap: Map<Protocol, ProtocolConfig>,
    val selectedProtocol: Protocol?,
    val onSelect: (Protocol) -> Unit,
    val onConfigure: (Protocol) -> Unit,
    val onSave: (Protocol, ProtocolConfig) -> Unit,
    val selectedProtocolState: Y.l0_2<Protocol?>
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scopeArg as G.q_2
        val composer = composerArg as Y.j_2
        val changed = (changedArg as Number).toInt()
        // Returns early so none of the node or group calls below run on a skipped pass.
        if ((changed and 0x11) == 16 && composer.r()) {
            composer.v()
            return Unit
        }

        val companion = androidx.compose.ui.d_2.a_2.a

        // Outer column holding the whole sheet
        val sheetModifier = D1.h_2.h(D1.h_2.l(androidx.compose.foundation.layout.e_2.e(companion, 1.0f)))
        val verticalArrangement = G.b_2.c
        val startAlignment = k0.b_2.a_2.m
        val outerPolicy = G.n_2.a(verticalArrangement, startAlignment, composer, 0)
        val outerKey = composer.E()
        val outerLocals = composer.z()
        val outerModifier = androidx.compose.ui.c_2.c(composer, sheetModifier)
        val nodeFactory = J0.g_2.a_2.b_4
        // Nodes can only be emitted while an applier is present; without one this always throws.
        if (composer.t() == null) {
            Y.O0_2.b()
            throw NullPointerException()
        }
        composer.q()
        // On insert a new node is created; otherwise the current node is reused and only updated.
        if (composer.l()) {
            composer.u(nodeFactory)
        } else {
            composer.A()
        }
        val setMeasurePolicy = J0.g_2.a_2.f
        B1.a_2.x(composer, outerPolicy, setMeasurePolicy)
        val setLocals = J0.g_2.a_2.e_4
        B1.a_2.x(composer, outerLocals, setLocals)
        val setKeyHash = J0.g_2.a_2.g
        // The key hash is written only on insert or when the stored value differs.
        if (composer.l() || composer.f() != outerKey) {
            G.v0_2.d(outerKey, composer, outerKey, setKeyHash)
        }
        val setModifier = J0.g_2.a_2.d_4
        B1.a_2.x(composer, outerModifier, setModifier)

        // Header row
        val headerFill = androidx.compose.foundation.layout.e_2.e(companion, 1.0f)
        val verticalPadding = 10f
        val headerModifier = androidx.compose.foundation.layout.d_2.g(headerFill, 20f, verticalPadding)
        val centerVertically = k0.b_2.a_2.k
        val headerPolicy = G.p0_2.b(G.b_2.a, centerVertically, composer, 48)
        val headerKey = composer.E()
        val headerLocals = composer.z()
        val headerNodeModifier = androidx.compose.ui.c_2.c(composer, headerModifier)
        if (composer.t() == null) {
            Y.O0_2.b()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.u(nodeFactory)
        } else {
            composer.A()
        }
        B1.a_2.x(composer, headerPolicy, setMeasurePolicy)
        B1.a_2.x(composer, headerLocals, setLocals)
        if (composer.l() || composer.f() != headerKey) {
            G.v0_2.d(headerKey, composer, headerKey, setKeyHash)
        }
        B1.a_2.x(composer, headerNodeModifier, setModifier)

        // Title column
        val titleWeight = G.s0_2.a(1.0f)
        val titlePolicy = G.n_2.a(verticalArrangement, startAlignment, composer, 0)
        val titleKey = composer.E()
        val titleLocals = composer.z()
        val titleModifier = androidx.compose.ui.c_2.c(composer, titleWeight)
        if (composer.t() == null) {
            Y.O0_2.b()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.u(nodeFactory)
        } else {
            composer.A()
        }
        B1.a_2.x(composer, titlePolicy, setMeasurePolicy)
        B1.a_2.x(composer, titleLocals, setLocals)
        if (composer.l() || composer.f() != titleKey) {
            G.v0_2.d(titleKey, composer, titleKey, setKeyHash)
        }
        B1.a_2.x(composer, titleModifier, setModifier)
        val typography = V.E4_2.a_5
        // The title uses typography field g and the hint uses field l of the current theme.
        val titleStyle = (composer.w(typography) as V.D4_2).g
        V.B4_2.b(
            "Select Protocol", null, ThemeColors.textPrimary(composer), 0L, null, X0.D_2.t, null, 0L, null, null,
            0L, 0, false, 0, 0, null, titleStyle, composer, 196614, 0, 65498
        )
        val hintStyle = (composer.w(typography) as V.D4_2).l
        V.B4_2.b(
            "Tap to select  •  Click gear icon to configure", null, ThemeColors.textSecondary(composer), 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 6, 0, 65530
        )
        // Closes the title column; every I() must pair with one node opened above.
        composer.I()

        val buttonSize = 36f
        val dismissModifier = androidx.compose.foundation.layout.e_2.o(companion, buttonSize)
        val dismissIcon = ProtocolSheetIcons.dismissRequestIcon
        V.Z1_2.a(onDismissRequest, dismissModifier, false, null, null, dismissIcon, composer, 196656, 28)
        // 8-unit spacer between the dismiss and close buttons.
        R5.F_2.c(composer, androidx.compose.foundation.layout.e_2.s(companion, 8f))

        // Remembered action that hides the sheet before dismissing
        composer.K(1977678471)
        val scope = coroutineScope
        val scopeChanged = composer.k(scope)
        val state = sheetState
        val stateChanged = scopeChanged or composer.J(state)
        val dismiss = onDismiss
        val closeInvalid = stateChanged or composer.J(dismiss)
        var closeAction = composer.f()
        val empty = Y.j_2.a_2.a
        // A new action is built only when scope, state or callback changed, or when the slot is
        // still empty.
        if (closeInvalid || closeAction == empty) {
            closeAction = LaunchAction(scope, state, dismiss, 1)
            composer.C(closeAction)
        }
        val onClose = closeAction as () -> Unit
        composer.B()
        V.Z1_2.a(
            onClose,
            androidx.compose.foundation.layout.e_2.o(companion, buttonSize),
            false,
            null,
            null,
            ProtocolSheetIcons.closeIcon,
            composer,
            196656,
            28
        )
        // Closes the header row.
        composer.I()

        // Divider between the header and the protocol list.
        V.W1_2.a(null, 0.0f, ThemeColors.divider(composer), composer, 0, 3)

        // Protocol list
        val listFill = androidx.compose.foundation.layout.e_2.e(companion, 1.0f)
        val listPadding = 16f
        val listModifier = androidx.compose.foundation.layout.d_2.g(listFill, listPadding, listPadding)
        // Items are spaced by the same 10 used as the header's vertical padding.
        val listPolicy = G.n_2.a(G.b_2.h(verticalPadding), startAlignment, composer, 6)
        val listKey = composer.E()
        val listLocals = composer.z()
        val listNodeModifier = androidx.compose.ui.c_2.c(composer, listModifier)
        if (composer.t() == null) {
            Y.O0_2.b()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.u(nodeFactory)
        } else {
            composer.A()
        }
        B1.a_2.x(composer, listPolicy, setMeasurePolicy)
        B1.a_2.x(composer, listLocals, setLocals)
        if (composer.l() || composer.f() != listKey) {
            G.v0_2.d(listKey, composer, listKey, setKeyHash)
        }
        B1.a_2.x(composer, listNodeModifier, setModifier)
        // The loop gets its own group so the number of items may change between frames.
        composer.K(1977701867)
        // Items follow the declaration order of Protocol; a missing entry counts as disabled and
        // uses the default config.
        for (protocol in Protocol.entries) {
            val isEnabled = enabledMap[protocol] ?: false
            val configs = configMap
            val config = configs[protocol] ?: defaultConfig(protocol)
            val isSelected = selectedProtocol == protocol

            composer.K(-783176181)
            // Each click action is remembered in its own group and rebuilt only when one of its
            // inputs changes.
            val selectChanged = composer.k(scope) or composer.J(state)
            val select = onSelect
            val selectInvalid = selectChanged or composer.J(select) or composer.J(protocol)
            var selectAction = composer.f()
            if (selectInvalid || selectAction == empty) {
                val action = DeferredLaunchAction(scope, state, select, protocol, 1)
                composer.C(action)
                selectAction = action
            }
            val onSelectClick = selectAction as () -> Unit
            composer.B()

            composer.K(-783168181)
            val configure = onConfigure
            val configureInvalid = composer.J(configure) or composer.J(protocol)
            var configureAction = composer.f()
            if (configureInvalid || configureAction == empty) {
                configureAction = ExitOrClearAction(configure, 1, protocol)
                composer.C(configureAction)
            }
            val onConfigureClick = configureAction as () -> Unit
            composer.B()

            composer.K(-783166131)
            val protocolInvalid = composer.J(protocol)
            var stateAction = composer.f()
            if (protocolInvalid || stateAction == empty) {
                stateAction = SelectProtocolAction(protocol, selectedProtocolState)
                composer.C(stateAction)
            }
            val onStateSelect = stateAction as () -> Unit
            composer.B()

            composer.K(-783163974)
            val save = onSave
            val saveInvalid = composer.J(save) or composer.J(protocol) or composer.k(configs)
            var saveAction = composer.f()
            if (saveInvalid || saveAction == empty) {
                // Receives the whole configs map rather than the config resolved above.
                saveAction = ProtocolConfigAction(save, protocol, configs, 0)
                composer.C(saveAction)
            }
            val onSaveClick = saveAction as () -> Unit
            composer.B()

            ProtocolItem.render(
                protocol,
                config,
                isSelected,
                isEnabled,
                onSelectClick,
                onConfigureClick,
                onStateSelect,
                onSaveClick,
                composer,
                0
            )
        }
        // Closes the loop group, then the list column, then the outer column, in reverse order of
        // opening.
        composer.B()
        composer.I()
        composer.I()
        return Unit
    }
}
