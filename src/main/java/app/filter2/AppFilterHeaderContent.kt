package app.filter2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.theme.AppColors

/**
 * Header row with a leading icon button, then a title and subtitle column. A trailing icon button
 * appears only when onTrailingClick is non-null.
 */
class AppFilterHeaderContent(
    val onLeadingClick: () -> Unit,
    val onTrailingClick: (() -> Unit)?
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val companion = Modifier
                val fullWidthModifier = androidx.compose.foundation.layout.e_2.e(companion, 1.0f)
                // paddingMedium is passed both to the row modifier and to M.f_2.a for each icon
                // container, so changing it affects all three.
                val paddingLarge = 16f
                val paddingMedium = 12f
                val modifierInstance = androidx.compose.foundation.layout.d_2.g(fullWidthModifier, paddingLarge, paddingMedium)
                val vertical = k0.b_2.a_2.k
                val rowMeasurePolicy = G.p0_2.b(G.b_2.a, vertical, composer, 48)

                // Row layout node
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowModifier = androidx.compose.ui.c_2.c(composer, modifierInstance)
                val nodeConstructor = ComposeUiNode.Constructor
                if (composer.applier == null) {
                    Y.O0_2.b()
                }
                // A new node is created only while inserting. On recomposition the existing node
                // is reused, and its measure policy, locals, key hash and modifier are applied
                // again.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                B1.a_2.x(composer, rowMeasurePolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                B1.a_2.x(composer, rowLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only on insert or when it differs from the remembered
                // one, which avoids a redundant update.
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    G.v0_2.d(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                B1.a_2.x(composer, rowModifier, setModifier)

                // The leading and trailing buttons share this size, so they stay the same width.
                val iconButtonSize = 40f
                val leadingModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.e_2.o(companion, iconButtonSize),
                    AppColors.iconContainerColor(composer),
                    M.f_2.a(paddingMedium))
                val leadingContent = HeaderComposableSingletons.leadingIconContent
                V.Z1_2.a(onLeadingClick, leadingModifier, false, null, null, leadingContent, composer, 196608, 28)

                // Column layout node for the title and subtitle
                val columnModifierInstance = R.t_2.d(companion, paddingLarge, composer, 1.0f)
                val columnMeasurePolicy = G.n_2.a(G.b_2.c, k0.b_2.a_2.m, composer, 0)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = androidx.compose.ui.c_2.c(composer, columnModifierInstance)
                if (composer.applier == null) {
                    Y.O0_2.b()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                B1.a_2.x(composer, columnMeasurePolicy, setMeasurePolicy)
                B1.a_2.x(composer, columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    G.v0_2.d(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                B1.a_2.x(composer, columnModifier, setModifier)

                val typographyLocal = V.E4_2.a_5
                val titleStyle = (composer.consume(typographyLocal) as V.D4_2).g
                V.B4_2.b(
                "Application Filter",
                null,
                AppColors.titleColor(composer),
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
                titleStyle,
                composer,
                196614,
                0,
                65498)

                val secondTextStyle = (composer.consume(typographyLocal) as V.D4_2).l
                V.B4_2.b(
                "Select apps to bypass or route through VPN",
                null,
                AppColors.subtitleColor(composer),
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
                secondTextStyle,
                composer,
                6,
                0,
                65530)

                // Closes the column. Anything emitted after this goes into the row.
                composer.endNode()
                // This group keeps the slot layout stable whether or not the trailing button is
                // present.
                composer.startReplaceableGroup(1027834522)
                val cardClickHandler = onTrailingClick
                if (cardClickHandler != null) {
                    V.Z1_2.a(
                    cardClickHandler,
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.e_2.o(companion, iconButtonSize),
                        AppColors.iconContainerColor(composer),
                        M.f_2.a(paddingMedium)),
                    false,
                    null,
                    null,
                    HeaderComposableSingletons.trailingIconContent,
                    composer,
                    196608,
                    28)
                }
                composer.endReplaceableGroup()
                // Closes the row. Each startReusableNode here must be matched by endNode in
                // reverse order.
                composer.endNode()
            }
        }
}
