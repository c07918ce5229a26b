package app.filter2

import G.p0_2
import G.s0_2
import V.B4_2
import V.D4_2
import V.E4_2
import Y.O0_2
import Y.l0_2
import theme.AppColors
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

/**
 * Card content that switches between the "EXCLUDE" and "INCLUDE" filter modes
 * and explains the selected one.
 */
class FilterModeCardContent(
    val viewModel: AppFilterViewModel,
    val filterModeState: l0_2,
) : (G.q_2, Y.j_2, Int) -> Unit {
    override fun invoke(
        scope: G.q_2,
        composer: Y.j_2,
        changed: Int,
    ) {
        // Returns before emitting anything when the changed flags equal 16 under mask 17 and
        // composer.r() holds. For example, changed = 16 matches and changed = 17 does not.
        if ((changed and 17) == 16 && composer.r()) {
            composer.v()
            return
        }

        val modifier = androidx.compose.ui.d_2.a_2.a
        val cardPadding = androidx.compose.foundation.layout.d_2.f(modifier, 14f)

        // Column node
        val columnPolicy = G.n_2.a(G.b_2.c, k0.b_2.a_2.m, composer, 0)
        // The key and locals are read before the node opens. Every node below follows the same
        // order: policy, locals, key check, then modifier.
        val columnKey = composer.E()
        val columnLocals = composer.z()
        val columnModifier = androidx.compose.ui.c_2.c(composer, cardPadding)
        val createNode = J0.g_2.a_2.b_4
        // A null from composer.t() ends the call here: O0_2.b() runs, then a NullPointerException
        // is thrown.
        if (composer.t() == null) {
            O0_2.b()
            throw NullPointerException()
        }
        composer.q()
        // composer.l() chooses between creating the node with createNode and calling composer.A().
        // The setter values read from J0.g_2.a_2 below are reused for the row and for both segment
        // boxes.
        if (composer.l()) {
            composer.u(createNode)
        } else {
            composer.A()
        }
        val setMeasurePolicy = J0.g_2.a_2.f
        B1.a_2.x(composer, columnPolicy, setMeasurePolicy)
        val setLocals = J0.g_2.a_2.e_4
        B1.a_2.x(composer, columnLocals, setLocals)
        val setCompositeKey = J0.g_2.a_2.g
        // The composite key is written only when composer.l() holds or the stored value differs
        // from columnKey.
        if (composer.l() || composer.f() != columnKey) {
            G.v0_2.d(columnKey, composer, columnKey, setCompositeKey)
        }
        val setModifier = J0.g_2.a_2.d_4
        B1.a_2.x(composer, columnModifier, setModifier)

        val typography = E4_2.a_5
        val titleStyle = (composer.w(typography) as D4_2).n
        B4_2.b(
            "Filter Mode", null, AppColors.textPrimary(composer), 0L, null, X0.D_2.s, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, titleStyle, composer, 196614, 0, 65498,
        )

        // This 8 is both the spacer height and the segment corner value passed to M.f_2.a, so
        // changing it alters both.
        val spacing = 8f
        R5.F_2.c(composer, androidx.compose.foundation.layout.e_2.g(modifier, spacing))

        val rowClip = r2.J_2.f(androidx.compose.foundation.layout.e_2.e(modifier, 1.0f), M.f_2.a(12))
        val rowBackground = AppColors.surface(composer)
        val rectangle = r0.W_2.a
        val rowBase = androidx.compose.foundation.a_2.b(rowClip, rowBackground, rectangle)
        // The value 4 is both the gap between the segments and the row padding.
        val rowSpacing = 4f
        val rowPadded = androidx.compose.foundation.layout.d_2.f(rowBase, rowSpacing)

        // Row node holding both mode segments
        val rowPolicy = p0_2.b(G.b_2.h(rowSpacing), k0.b_2.a_2.j, composer, 6)
        val rowKey = composer.E()
        val rowLocals = composer.z()
        val rowModifier = androidx.compose.ui.c_2.c(composer, rowPadded)
        if (composer.t() == null) {
            O0_2.b()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.u(createNode)
        } else {
            composer.A()
        }
        B1.a_2.x(composer, rowPolicy, setMeasurePolicy)
        B1.a_2.x(composer, rowLocals, setLocals)
        if (composer.l() || composer.f() != rowKey) {
            G.v0_2.d(rowKey, composer, rowKey, setCompositeKey)
        }
        B1.a_2.x(composer, rowModifier, setModifier)

        // The cast throws if the state holds null or a non-String. Any value other than "EXCLUDE"
        // or "INCLUDE" leaves both segments without the accent background.
        val isExcludeMode = (filterModeState.value as String) == "EXCLUDE"
        val excludeClip = r2.J_2.f(s0_2.a(1.0f), M.f_2.a(spacing))
        // Each composer.K call here is closed by composer.B before the next step. Keep these pairs
        // balanced when editing.
        composer.K(1713992728)
        val excludeBackground = if (isExcludeMode) AppColors.accent(composer) else r0.x_2.g
        composer.B()
        val excludeBase = androidx.compose.foundation.a_2.b(excludeClip, excludeBackground, rectangle)
        composer.K(1713995937)
        val viewModel = this.viewModel
        val excludeChanged = composer.k(viewModel)
        var onExclude = composer.f()
        val emptyValue = Y.j_2.a_2.a
        // The click lambda is rebuilt and stored only when composer.k(viewModel) reports a change
        // or the slot holds emptyValue. Otherwise the stored lambda is reused and keeps its
        // identity across calls.
        if (excludeChanged || onExclude === emptyValue) {
            onExclude = { viewModel.setFilterMode("EXCLUDE") }
            composer.C(onExclude)
        }
        @Suppress("UNCHECKED_CAST")
        val excludeClick = onExclude as () -> Unit
        composer.B()
        val excludeClickable = androidx.compose.foundation.b_2.c(excludeBase, false, null, excludeClick, 7)
        val segmentPadding = 10f
        val excludeModifier = androidx.compose.foundation.layout.d_2.h(excludeClickable, 0.0f, segmentPadding, 1)

        // Box node for the "Bypass VPN" segment
        val center = k0.b_2.a_2.e
        val excludePolicy = G.e_2.e(center, false)
        val excludeKey = composer.E()
        val excludeLocals = composer.z()
        val excludeNodeModifier = androidx.compose.ui.c_2.c(composer, excludeModifier)
        if (composer.t() == null) {
            O0_2.b()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.u(createNode)
        } else {
            composer.A()
        }
        B1.a_2.x(composer, excludePolicy, setMeasurePolicy)
        B1.a_2.x(composer, excludeLocals, setLocals)
        if (composer.l() || composer.f() != excludeKey) {
            G.v0_2.d(excludeKey, composer, excludeKey, setCompositeKey)
        }
        B1.a_2.x(composer, excludeNodeModifier, setModifier)
        val excludeStyle = (composer.w(typography) as D4_2).m
        val excludeWeight = if (isExcludeMode) X0.D_2.t else X0.D_2.q
        composer.K(-684008269)
        val excludeColor = if (isExcludeMode) r0.x_2.d else AppColors.textSecondary(composer)
        composer.B()
        B4_2.b(
            "Bypass VPN", null, excludeColor, 0L, null, excludeWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, excludeStyle, composer, 6, 0, 65498,
        )
        // Closes the exclude box while the row stays open for the include segment.
        composer.I()

        val isIncludeMode = (filterModeState.value as String) == "INCLUDE"
        val includeClip = r2.J_2.f(s0_2.a(1.0f), M.f_2.a(spacing))
        composer.K(1714024632)
        val includeBackground = if (isIncludeMode) AppColors.accent(composer) else r0.x_2.g
        composer.B()
        val includeBase = androidx.compose.foundation.a_2.b(includeClip, includeBackground, rectangle)
        composer.K(1714027841)
        val includeChanged = composer.k(viewModel)
        var onInclude = composer.f()
        // The include lambda follows the same caching rule as the exclude one and depends on the
        // same viewModel.
        if (includeChanged || onInclude === emptyValue) {
            onInclude = { viewModel.setFilterMode("INCLUDE") }
            composer.C(onInclude)
        }
        @Suppress("UNCHECKED_CAST")
        val includeClick = onInclude as () -> Unit
        composer.B()
        val includeModifier = androidx.compose.foundation.layout.d_2.h(
            androidx.compose.foundation.b_2.c(includeBase, false, null, includeClick, 7),
            0.0f,
            segmentPadding,
            1,
        )

        // Box node for the "Only VPN" segment
        val includePolicy = G.e_2.e(center, false)
        val includeKey = composer.E()
        val includeLocals = composer.z()
        val includeNodeModifier = androidx.compose.ui.c_2.c(composer, includeModifier)
        if (composer.t() == null) {
            O0_2.b()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.u(createNode)
        } else {
            composer.A()
        }
        B1.a_2.x(composer, includePolicy, setMeasurePolicy)
        B1.a_2.x(composer, includeLocals, setLocals)
        if (composer.l() || composer.f() != includeKey) {
            G.v0_2.d(includeKey, composer, includeKey, setCompositeKey)
        }
        B1.a_2.x(composer, includeNodeModifier, setModifier)
        val includeStyle = (composer.w(typography) as D4_2).m
        val includeWeight = if (isIncludeMode) X0.D_2.t else X0.D_2.q
        composer.K(-683976429)
        val includeColor = if (isIncludeMode) r0.x_2.d else AppColors.textSecondary(composer)
        composer.B()
        B4_2.b(
            "Only VPN", null, includeColor, 0L, null, includeWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, includeStyle, composer, 6, 0, 65498,
        )
        composer.I()
        composer.I()

        R5.F_2.c(composer, androidx.compose.foundation.layout.e_2.g(modifier, spacing))

        // Any value other than "EXCLUDE" gets the include text. An unknown mode therefore reads as
        // include here, even though neither segment is highlighted.
        val description = if ((filterModeState.value as String) == "EXCLUDE") {
            "Selected apps will bypass VPN and connect directly to the internet."
        } else {
            "Only selected apps will route traffic through the VPN. All other apps connect directly."
        }
        val descriptionStyle = (composer.w(typography) as D4_2).l
        B4_2.b(
            description, null, AppColors.textSecondary(composer), 0L, null, null, null, 0L, null, null,
            B3.a_2.q(16), 0, false, 0, 0, null, descriptionStyle, composer, 0, 6, 64506,
        )
        composer.I()
    }
}
