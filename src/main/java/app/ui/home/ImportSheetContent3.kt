package app.ui.home

import app.theme.AppColors
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import xyz.belrovia.app.ui.screens.home.ImportedConfig

/**
 * Sheet body: a header row with title, subtitle and close button, then a divider, then either the
 * payload entry form or the parsed configuration details, depending on importedConfig.
 */
class ImportSheetContent3(
    val scope: W5.c_2,
    val controller: V.T3_2,
    val onDismiss: () -> Unit,
    val viewModel: HomeViewModel,
    val onImport: (Protocol, ProtocolConfig, Boolean, String) -> Unit,
    val importedConfig: Y.l0_2<ImportedConfig?>,
    val payload: Y.l0_2<String>,
    val errorText: Y.l0_2<String?>
) : (G.q_2, Y.j_2, Int) -> Unit {
    override fun invoke(scopeView: G.q_2, composer: Y.j_2, changed: Int) {
        // The mask 0x11 keeps bits 0 and 4. Only the result 16 (bit 4 set, bit 0 clear), together
        // with a true composer.r(), skips the whole body through composer.v(). For example,
        // changed = 0x10 qualifies but 0x11 does not.
        if (((changed and 0x11) == 16) && composer.r()) {
            composer.v()
        } else {
            // The outer box is built from full width (1.0f) and a 0.7f height factor, so the sheet
            // never fills its whole container.
            val heightModifier = D1.h_2.h(
                D1.h_2.l(
                    androidx.compose.foundation.layout.e_2.c(
                        androidx.compose.foundation.layout.e_2.e(androidx.compose.ui.d_2.a_2.a, 1.0f),
                        0.7f
                    )
                )
            )
            val boxMeasurePolicy = G.n_2.a(
                G.b_2.c,
                k0.b_2.a_2.m,
                composer,
                0
            )
            val localMap = composer.E()
            val locals = composer.z()
            val contentMod = androidx.compose.ui.c_2.c(composer, heightModifier)
            val applierFactory = J0.g_2.a_2.b_4
            // Every container below throws NullPointerException when composer.t() is null, so no
            // node here can be emitted without it.
            if (composer.t() == null) {
                Y.O0_2.b()
                throw NullPointerException()
            }
            // Each composer.q() in this body is matched by a later composer.I(). This one is
            // closed by the very last call, and the title container by the one before it.
            composer.q()
            if (composer.l()) {
                composer.u(applierFactory)
            } else {
                composer.A()
            }
            // The policy, locals, map and modifier are written in this fixed order after the node
            // is opened, and every nested container repeats the same sequence.
            B1.a_2.x(
                composer,
                boxMeasurePolicy,
                J0.g_2.a_2.f
            )
            B1.a_2.x(
                composer,
                locals,
                J0.g_2.a_2.e_4
            )
            // The map is rewritten only on the composer.l() pass or when composer.f() differs from
            // localMap. Otherwise the stored value is left as it is.
            if (composer.l() || composer.f() != localMap) {
                G.v0_2.d(
                    localMap,
                    composer,
                    localMap,
                    J0.g_2.a_2.g
                )
            }
            B1.a_2.x(
                composer,
                contentMod,
                J0.g_2.a_2.d_4
            )
            val paddedModifier = androidx.compose.foundation.layout.d_2.g(
                androidx.compose.foundation.layout.e_2.e(androidx.compose.ui.d_2.a_2.a, 1.0f),
                20f,
                12f
            )
            val rowMeasurePolicy = G.p0_2.b(
                G.b_2.a,
                k0.b_2.a_2.k,
                composer,
                48
            )
            val localMap1 = composer.E()
            val locals1 = composer.z()
            val flowMod = androidx.compose.ui.c_2.c(composer, paddedModifier)
            if (composer.t() == null) {
                Y.O0_2.b()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.u(applierFactory)
            } else {
                composer.A()
            }
            B1.a_2.x(composer, rowMeasurePolicy, J0.g_2.a_2.f)
            B1.a_2.x(composer, locals1, J0.g_2.a_2.e_4)
            if (composer.l() || composer.f() != localMap1) {
                G.v0_2.d(localMap1, composer, localMap1, J0.g_2.a_2.g)
            }
            B1.a_2.x(composer, flowMod, J0.g_2.a_2.d_4)
            // Title and subtitle share this container. The close button is emitted after it, in
            // the same row.
            val weightMod = G.s0_2.a(1.0f)
            val boxMeasurePolicy2 = G.n_2.a(
                G.b_2.c,
                k0.b_2.a_2.m,
                composer,
                0
            )
            val localMap2 = composer.E()
            val locals2 = composer.z()
            val contentMod2 = androidx.compose.ui.c_2.c(composer, weightMod)
            if (composer.t() == null) {
                Y.O0_2.b()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.u(applierFactory)
            } else {
                composer.A()
            }
            B1.a_2.x(composer, boxMeasurePolicy2, J0.g_2.a_2.f)
            B1.a_2.x(composer, locals2, J0.g_2.a_2.e_4)
            if (composer.l() || composer.f() != localMap2) {
                G.v0_2.d(localMap2, composer, localMap2, J0.g_2.a_2.g)
            }
            B1.a_2.x(composer, contentMod2, J0.g_2.a_2.d_4)
            val themeLocal = V.E4_2.a_5
            V.B4_2.b(
                "Import Configuration",
                null,
                AppColors.getContentColor(composer),
                0L,
                null,
                X0.D_2.t,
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
                (composer.w(themeLocal) as V.D4_2).g,
                composer,
                196614,
                0,
                65498
            )
            V.B4_2.b(
                "Paste a custom payload URI or cloud sharing code",
                null,
                AppColors.getLabelColor(composer),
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
                (composer.w(themeLocal) as V.D4_2).l,
                composer,
                6,
                0,
                65530
            )
            // Closes the title container, so the close button below becomes a sibling of it rather
            // than a child.
            composer.I()
            // The dismiss lambda is rebuilt only when scope, controller or onDismiss report a
            // change, or when the slot still holds Y.j_2.a_2.a. Otherwise the same
            // DeferredHomeAction instance is reused across passes.
            composer.K(1039463162)
            val changedScope = composer.k(scope)
            val changedEach = composer.J(controller)
            val changedEach2 = composer.J(onDismiss)
            var rememberedDismiss = composer.f()
            if (changedScope || changedEach || changedEach2 || rememberedDismiss == Y.j_2.a_2.a) {
                rememberedDismiss = DeferredHomeAction(scope, controller, onDismiss, 1)
                composer.C(rememberedDismiss)
            }
            val dismissAction = rememberedDismiss as () -> Unit
            composer.B()
            V.Z1_2.a(dismissAction, null, false, null, null, ProtocolComposables.closeButtonContent, composer, 196608, 30)
            // Closes the header row before the divider, so the divider spans the outer box rather
            // than the row.
            composer.I()
            V.W1_2.a(null, 0.0f, AppColors.getDividerColor(composer), composer, 0, 3)
            val titleMod = androidx.compose.foundation.layout.d_2.f(
                G.q_2.a(androidx.compose.ui.d_2.a_2.a),
                20f
            )
            val alignmentBoxPolicy = G.n_2.a(
                G.b_2.h(16f),
                k0.b_2.a_2.m,
                composer,
                6
            )
            val localMap3 = composer.E()
            val locals3 = composer.z()
            val alignedContent = androidx.compose.ui.c_2.c(composer, titleMod)
            if (composer.t() == null) {
                Y.O0_2.b()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.u(applierFactory)
            } else {
                composer.A()
            }
            B1.a_2.x(composer, alignmentBoxPolicy, J0.g_2.a_2.f)
            B1.a_2.x(composer, locals3, J0.g_2.a_2.e_4)
            if (composer.l() || composer.f() != localMap3) {
                G.v0_2.d(localMap3, composer, localMap3, J0.g_2.a_2.g)
            }
            B1.a_2.x(composer, alignedContent, J0.g_2.a_2.d_4)
            // Form or details is chosen purely on whether importedConfig.value is null.
            // ValidateAndImportLink receives importedConfig as well as payload.
            val cfg = importedConfig.value
            if (cfg == null) {
                // Nothing parsed yet: payload input and validation button
                composer.K(-2135539221)
                val fieldColor = AppColors.getContainerColor(composer)
                val fieldContentColor = AppColors.getDividerColor(composer)
                val errorTextColor = AppColors.getContainerColor(composer)
                val labelColor = AppColors.getLabelColor(composer)
                val fieldColors = V.h3_2.c(
                    AppColors.getContentColor(composer),
                    AppColors.getContentColor(composer),
                    0L,
                    0L,
                    0L,
                    fieldColor,
                    fieldContentColor,
                    errorTextColor,
                    labelColor,
                    composer,
                    2122311676
                )
                // No inputs are compared here, so this handler is created once for this slot. It
                // captures the payload and errorText holders themselves, not their current values.
                composer.K(1039492236)
                var rememberedOnValueChange = composer.f()
                if (rememberedOnValueChange == Y.j_2.a_2.a) {
                    rememberedOnValueChange = PayloadChangeAction(payload, 1, errorText)
                    composer.C(rememberedOnValueChange)
                }
                val onPayloadChange = rememberedOnValueChange as (String) -> Unit
                composer.B()
                V.m3_2.b(
                    payload.value,
                    onPayloadChange,
                    androidx.compose.foundation.layout.e_2.e(androidx.compose.ui.d_2.a_2.a, 1.0f),
                    false,
                    false,
                    null,
                    ProtocolComposables.payloadLabel,
                    ProtocolComposables.payloadPlaceholder,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    4,
                    0,
                    null,
                    null,
                    fieldColors,
                    composer,
                    14156208,
                    100663296,
                    0,
                    3931960
                )
                // The error line appears only while errorText.value is non-null, drawn full width
                // in 0xFFEF5350 at size 12.
                val errorMsg = errorText.value
                composer.K(1039523479)
                if (errorMsg != null) {
                    V.B4_2.b(
                        errorMsg,
                        androidx.compose.foundation.layout.e_2.e(androidx.compose.ui.d_2.a_2.a, 1.0f),
                        f3.a_2.c(0xFFEF5350),
                        B3.a_2.q(12),
                        null,
                        X0.D_2.t,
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
                        composer,
                        200112,
                        0,
                        131024
                    )
                }
                composer.B()
                R5.F_2.c(composer, G.q_2.a(androidx.compose.ui.d_2.a_2.a))
                val gradient = V.y_2.a(
                    AppColors.getContainerColor(composer),
                    r0.x_2.d,
                    0L,
                    composer,
                    12
                )
                val buttonShape = M.f_2.a(12f)
                val activeTextModifier = androidx.compose.foundation.layout.e_2.g(
                    androidx.compose.foundation.layout.e_2.e(androidx.compose.ui.d_2.a_2.a, 1.0f),
                    52f
                )
                // The validate action is keyed only on scope and viewModel. payload, errorText and
                // importedConfig are passed as holders, so their contents can change without
                // rebuilding the action.
                composer.K(1039539285)
                val changedCtx = composer.k(scope)
                val changedText = composer.k(viewModel)
                var rememberedValidate = composer.f()
                if (changedCtx || changedText || rememberedValidate == Y.j_2.a_2.a) {
                    rememberedValidate = ValidateAndImportLink(scope, payload, errorText, viewModel, importedConfig)
                    composer.C(rememberedValidate)
                }
                val validateAction = rememberedValidate as () -> Unit
                composer.B()
                V.C_2.a(
                    validateAction,
                    activeTextModifier,
                    false,
                    buttonShape,
                    gradient,
                    null,
                    null,
                    null,
                    null,
                    ProtocolComposables.validateButtonContent,
                    composer,
                    805306416,
                    484
                )
                composer.B()
            } else {
                // Parsed config: details card, lock note and import button
                composer.K(-2132005562)
                // This branch is reached only after cfg, read from the same holder, was non-null.
                val imported = importedConfig.value!!
                // A width of 1 is paired with the divider color for the card outline.
                val outlineWidth = 1
                V.V3_2.a(
                    androidx.compose.foundation.layout.e_2.e(androidx.compose.ui.d_2.a_2.a, 1.0f),
                    M.f_2.a(12f),
                    AppColors.getBorderColor(composer),
                    0L,
                    0.0f,
                    0.0f,
                    o3.b6_2.c(AppColors.getDividerColor(composer), outlineWidth),
                    g0.b_2.b(1523137170, ConfigDetailsContent(imported), composer),
                    composer,
                    12582918,
                    56
                )
                // Full-width note box with 8-rounded corners, tinted with the divider color at
                // factor 0.05 and padded by 12.
                val bgModifier = androidx.compose.foundation.layout.d_2.f(
                    androidx.compose.foundation.a_2.b(
                        r2.J_2.f(
                            androidx.compose.foundation.layout.e_2.e(androidx.compose.ui.d_2.a_2.a, 1.0f),
                            M.f_2.a(8f)
                        ),
                        r0.x_2.c(AppColors.getDividerColor(composer), 0.05f),
                        r0.W_2.a
                    ),
                    12f
                )
                val boxContentManager = G.e_2.e(k0.b_2.a_2.a, false)
                val localMap5 = composer.E()
                val locals5 = composer.z()
                val boxedContent = androidx.compose.ui.c_2.c(composer, bgModifier)
                if (composer.t() == null) {
                    Y.O0_2.b()
                    throw NullPointerException()
                }
                composer.q()
                if (composer.l()) {
                    composer.u(applierFactory)
                } else {
                    composer.A()
                }
                B1.a_2.x(composer, boxContentManager, J0.g_2.a_2.f)
                B1.a_2.x(composer, locals5, J0.g_2.a_2.e_4)
                if (composer.l() || composer.f() != localMap5) {
                    G.v0_2.d(localMap5, composer, localMap5, J0.g_2.a_2.g)
                }
                B1.a_2.x(composer, boxedContent, J0.g_2.a_2.d_4)
                // The note text depends only on imported.locked. A locked configuration warns that
                // its setup variables cannot be viewed or edited after import.
                V.B4_2.b(
                    if (imported.locked) "Note: The sharing user has locked this configuration. After importing, its setup variables cannot be viewed or edited."
                    else "Note: This configuration is fully editable. You can modify its payload, host, and port settings after import.",
                    null,
                    AppColors.getLabelColor(composer),
                    B3.a_2.q(11),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    d1.h_2(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3072,
                    0,
                    130546
                )
                // Closes only the note box. The final two closing calls end the details container
                // and the outer box.
                composer.I()
                R5.F_2.c(composer, G.q_2.a(androidx.compose.ui.d_2.a_2.a))
                val importButtonColors = V.y_2.a(
                    f3.a_2.c(0xFF4CAF50),
                    r0.x_2.d,
                    0L,
                    composer,
                    12
                )
                val launchShape = M.f_2.a(12f)
                val launchModifier = androidx.compose.foundation.layout.e_2.g(
                    androidx.compose.foundation.layout.e_2.e(androidx.compose.ui.d_2.a_2.a, 1.0f),
                    52f
                )
                // The import lambda is rebuilt when scope, controller, onImport or the imported
                // config changes, so the button never acts on a config other than the one shown.
                composer.K(1039816056)
                val rememberedCtxLaunch = composer.k(scope)
                val changedViewModelLaunch = composer.J(controller)
                val rememberedToLaunch = composer.J(onImport)
                val changedImported = composer.J(imported)
                var rememberedLaunch = composer.f()
                if (rememberedCtxLaunch || changedViewModelLaunch || rememberedToLaunch || changedImported || rememberedLaunch == Y.j_2.a_2.a) {
                    rememberedLaunch = LaunchImportConfig(scope, controller, onImport, imported)
                    composer.C(rememberedLaunch)
                }
                val importAction = rememberedLaunch as () -> Unit
                composer.B()
                V.C_2.a(
                    importAction,
                    launchModifier,
                    false,
                    launchShape,
                    importButtonColors,
                    null,
                    null,
                    null,
                    null,
                    ProtocolComposables.importButtonContent,
                    composer,
                    805306416,
                    484
                )
                composer.B()
            }
            composer.I()
            composer.I()
        }
    }
}
