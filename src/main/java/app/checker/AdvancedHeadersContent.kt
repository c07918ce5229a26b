package app.checker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import compose.alignment.Alignments
import compose.fonts.FontWeights
import compose.graphics.Colors
import compose.graphics.SolidBrush
import compose.icons.CollapsedArrowIcon
import compose.icons.KeyboardArrowUpIcon
import compose.layout.Arrangements
import compose.layout.KeyHashes
import compose.layout.RowPolicies
import compose.node.UiNode
import compose.runtime.ComposeRuntimeError
import compose.runtime.Composer
import compose.runtime.MutableState
import compose.units.TextSizes
import compose.updater.NodeUpdates
import compose.vector.PathCommand
import compose.vector.VectorDefaults
import compose.vector.VectorIcon
import compose.widgets.AnalyticsText
import compose.widgets.IconHelper

/** Lambda content for "Advanced Headers & Body" expandable section. */
class AdvancedHeadersContent(
    val expandedState: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the low two bits of changed are 2 and the composer reports
        // skipping. In every other case the whole row is emitted again.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val companion = Modifier
            val rowModifier = companion.fillMaxWidth(1.0f).padding(12.dp, 10.dp)
            val measurePolicy = RowPolicies.measurePolicy(Arrangements.headerRow, Alignments.rowVertical, composer, 54)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = materializeModifier(composer, rowModifier)
            val factory = UiNode.factory
            // Stops before the node tree is touched if no applier is attached.
            if (composer.applier == null) {
                ComposeRuntimeError.invalidApplier()
            }
            // Row node: create or reuse, then apply its properties
            composer.startReusableNode()
            // A new row node is created only while inserting. On recomposition the existing node
            // is reused, and the updates below just refresh its properties.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdates.set(composer, measurePolicy, UiNode.setMeasurePolicy)
            NodeUpdates.set(composer, localMap, UiNode.setLocalMap)
            val setKeyHash = UiNode.setKeyHash
            // The key hash is written on first insert, or when it differs from the remembered
            // value. This avoids a node update when nothing changed.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdates.set(composer, materialized, UiNode.setModifier)
            AnalyticsText("Advanced Headers & Body", null, ButtonColors.getDividerColor(composer), TextSizes.sp(12), null,
                FontWeights.title, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131026)
            val icon: VectorIcon
            // Reading expandedState here ties the icon to it: the up arrow shows when expanded and
            // the collapsed icon otherwise.
            if (expandedState.value) {
                var cached = KeyboardArrowUpIcon.cached
                // Built once on first use, then cached
                if (cached == null) {
                    // Path coordinates are in the 24 by 24 viewport given to the builder.
                    val builder = VectorIcon.Builder("Filled.KeyboardArrowUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false,
                        96)
                    val fillType = VectorDefaults.fillType
                    val fill = SolidBrush(Colors.defaultFill)
                    val list = ArrayList<PathCommand>(32)
                    list.add(PathCommand.MoveTo(7.41f, 15.41f))
                    list.add(PathCommand.LineTo(12.0f, 10.83f))
                    list.add(PathCommand.RelativeLineTo(4.59f, 4.58f))
                    list.add(PathCommand.LineTo(18.0f, 14.0f))
                    list.add(PathCommand.RelativeLineTo(-6.0f, -6.0f))
                    list.add(PathCommand.RelativeLineTo(-6.0f, 6.0f))
                    list.add(PathCommand.Close)
                    VectorIcon.Builder.addPath(builder, list, fill)
                    cached = builder.build()
                    KeyboardArrowUpIcon.cached = cached
                }
                // After the first expanded render, later renders reuse the same built icon instead
                // of rebuilding the path.
                icon = cached
            } else {
                icon = CollapsedArrowIcon.get()
            }
            val tint = ButtonColors.getDividerColor(composer)
            IconHelper.icon(icon, null, companion.size(18.dp), tint, composer, 432, 0)
            // Closes the row opened by startReusableNode, so the text and icon above become its
            // children.
            composer.endNode()
        }
    }
}
