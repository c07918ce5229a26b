/*
 * Builds the server list header by emitting layout nodes straight through the Composer. The outer
 * column holds a top row, a divider, the first filter lazy row, an optional second lazy row and a
 * closing divider. The top row holds the animated search content, the search toggle and the
 * grouping button. Each node opens with startReusableNode, is created or reused, receives its
 * measure policy, locals, key hash and modifier, and is closed by a matching endNode, so the
 * opening and closing order must stay paired. Click handlers and row contents are cached with
 * rememberedValue/updateRememberedValue, and searchExpanded and groupingState decide the button
 * colors and icons.
 */
package serverlist

import actions.GroupingChange
import actions.ServerDetail_Stability_Success
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import composable.ComposableLambdas
import decor.TopBarDecor
import effects.SearchOpenChange
import icons.CloseIcon
import icons.SearchIcon
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.KeyHashUpdater
import layout.RowPolicies
import layout.Weights
import lazylist.LazyRows
import material.DividerLine
import material.IconView
import nodes.NodeUpdater
import runtime.ComposeChecks
import shapes.ButtonShapes
import sorticons.SortIcon
import spacing.Spacing
import state.SearchState
import theme.ActivePalette
import theme.DefaultPalette
import theme.ThemeColors
import transition.AnimatedSwap
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel

/**
 * Header panel of the server list screen.
 *
 * Hosts the animated search content, the search and "Sort Grouping" buttons
 * and the filter rows; the second filter row is shown only when
 * [serverListState] holds more than one entry.
 */
class ServerSearchContent(
    val searchQueryState: MutableState<String>,
    val countryFilterState: MutableState<String?>,
    val tierFilterState: MutableState<String?>,
    val accentColor: Color,
    val viewModel: ServerListViewModel,
    val selectedServerState: MutableState<String?>,
    val serverListState: MutableState<List<String>>,
    val searching: Boolean,
    val searchExpanded: MutableState<Boolean>,
    val listState: SearchState,
    val filterState: MutableState<String?>,
    val sortState: MutableState<String?>,
    val groupingState: MutableState<GroupingMode>,
    val searchOpen: MutableState<Boolean>,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The whole panel is reused only when bit 0 of changed is clear, bit 1 is set and the
        // composer is skipping. For example, changed = 2 skips, while changed = 3 or 0 rebuilds
        // everything.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Every child modifier in this panel starts from the empty Modifier chain.
            val modifier = Modifier
            val topArrangement = Arrangement.Top
            val startAlignment = Alignment.Start

            // Outer column
            val columnPolicy = ColumnPolicies.of(topArrangement, startAlignment, composer, 0)
            // The key hash, locals and materialized modifier are read before the node is entered,
            // so they describe this column's position in the composition.
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = composer.materializeModifier(modifier)
            val constructor = ComposeUiNode.Constructor
            // A node can only be emitted when the composer has an applier; if it has none,
            // ComposeChecks.invalidApplier is called.
            if (composer.applier == null) {
                ComposeChecks.invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created from the constructor; on later
            // passes the node already in this slot is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // The measure policy, composition locals, key hash and modifier are pushed into the
            // node in this order, before any child is emitted.
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            NodeUpdater.set(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on insertion, or when the remembered value differs from the
            // current compound key hash.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                KeyHashUpdater.update(columnHash, composer, columnHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            NodeUpdater.set(composer, columnModifier, setModifier)

            // Top row with search content and buttons
            val rowModifier = TopBarDecor.apply(modifier.fillMaxWidth(1.0f))
            // The same 10.dp is used again as the vertical padding of the first filter row.
            val verticalPadding = 10.dp
            // The start padding is 20.dp and the end padding is 14.dp, so the buttons sit closer
            // to the right edge than the search content sits to the left.
            val paddedRow = rowModifier.padding(start = 20.dp, top = verticalPadding, end = 14.dp, bottom = verticalPadding)
            val centerVertically = Alignment.CenterVertically
            // The children of this row are centered vertically, which lines up the 38.dp buttons
            // with the search content.
            val rowPolicy = RowPolicies.of(Arrangement.Start, centerVertically, composer, 48)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materializeModifier(paddedRow)
            if (composer.applier == null) {
                ComposeChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                KeyHashUpdater.update(rowHash, composer, rowHash, setKeyHash)
            }
            NodeUpdater.set(composer, rowMaterialized, setModifier)

            // Weighted column holding the animated search content
            val weightModifier = Weights.of(1.0f)
            val innerPolicy = ColumnPolicies.of(topArrangement, startAlignment, composer, 0)
            val innerHash = composer.compoundKeyHash
            val innerLocals = composer.currentCompositionLocalMap
            // Unlike its siblings, this column's modifier comes from Weights.of(1.0f) rather than
            // from the empty Modifier chain.
            val innerMaterialized = composer.materializeModifier(weightModifier)
            if (composer.applier == null) {
                ComposeChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, innerPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, innerLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != innerHash) {
                KeyHashUpdater.update(innerHash, composer, innerHash, setKeyHash)
            }
            NodeUpdater.set(composer, innerMaterialized, setModifier)

            // The current expansion flag is read once and handed to AnimatedSwap as the state it
            // animates between.
            val expanded = searchExpanded.value
            composer.startReplaceGroup(1895755710)
            // The handler is remembered with no keys, so one SearchOpenChange instance is kept for
            // the lifetime of this slot.
            var onSearchOpen = composer.rememberedValue()
            val empty = Composer.Empty
            if (onSearchOpen == empty) {
                onSearchOpen = SearchOpenChange(1)
                composer.updateRememberedValue(onSearchOpen)
            }
            composer.endReplaceGroup()
            // The content lambda is cached under a fixed key together with a fresh
            // SearchAnimContent. That SearchAnimContent is built on each pass from searching,
            // accentColor, listState, viewModel, filterState and sortState.
            AnimatedSwap.content(
                expanded,
                null,
                onSearchOpen as (Any?) -> Any?,
                null,
                "ServerSearchAnim",
                null,
                ComposableLambdas.remember(
                    871111902,
                    SearchAnimContent(searching, accentColor, listState, viewModel, filterState, sortState),
                    composer,
                ),
                composer,
                1597824,
                42,
            )
            // This endNode closes the weighted column, whose only child is the animated search
            // content.
            composer.endNode()

            // The 8.dp gap is shared by both spacers in the top row and by the chip spacing of
            // both filter rows.
            val gap = 8.dp
            Spacing.spacer(composer, modifier.width(gap))

            // Search button
            val buttonSize = 38.dp
            // The same shape both clips the button and outlines its border.
            val buttonShape = ButtonShapes.toggle
            val searchButton = modifier.size(buttonSize).clip(buttonShape)
            // When the search is expanded, the background is the accent color at 0.18 alpha.
            // Otherwise the palette follows searching; for example, a collapsed search with
            // searching true uses ActivePalette.buttonBackground.
            val searchBackground = if (searchExpanded.value) {
                accentColor.copy(alpha = 0.18f)
            } else {
                if (searching) ActivePalette.buttonBackground else DefaultPalette.buttonBackground
            }
            val rectangle = RectangleShape
            val searchBackgroundModifier = searchButton.background(searchBackground, rectangle)
            val borderWidth = 1.dp
            // ThemeColors.lineColor is a composable read that runs only in the collapsed branch.
            // The surrounding replace group keeps the slot table consistent as that branch flips.
            composer.startReplaceGroup(656847586)
            val searchBorderColor = if (searchExpanded.value) accentColor else ThemeColors.lineColor(composer)
            composer.endReplaceGroup()
            val searchBordered = searchBackgroundModifier.border(borderWidth, searchBorderColor, buttonShape)
            composer.startReplaceGroup(656852912)
            // The toggle is built once, with no keys, from the searchExpanded state object. A
            // different state object passed in on a later pass is not picked up.
            var onSearchToggle = composer.rememberedValue()
            if (onSearchToggle == empty) {
                onSearchToggle = ServerDetail_Stability_Success(1, searchExpanded)
                composer.updateRememberedValue(onSearchToggle)
            }
            composer.endReplaceGroup()
            val searchClickable = searchBordered.clickable(onClick = onSearchToggle as () -> Unit)
            val center = Alignment.Center
            val searchBoxPolicy = BoxPolicies.of(center, false)
            val searchBoxHash = composer.compoundKeyHash
            val searchBoxLocals = composer.currentCompositionLocalMap
            val searchBoxMaterialized = composer.materializeModifier(searchClickable)
            if (composer.applier == null) {
                ComposeChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, searchBoxPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, searchBoxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != searchBoxHash) {
                KeyHashUpdater.update(searchBoxHash, composer, searchBoxHash, setKeyHash)
            }
            NodeUpdater.set(composer, searchBoxMaterialized, setModifier)
            // The icon and its content description flip together: expanded shows CloseIcon with
            // "Close Search", and collapsed shows SearchIcon with "Search".
            val searchIcon = if (searchExpanded.value) CloseIcon.get() else SearchIcon.get()
            val searchDescription = if (searchExpanded.value) "Close Search" else "Search"
            composer.startReplaceGroup(1895937448)
            val searchTint = if (searchExpanded.value) accentColor else ThemeColors.iconColor(composer)
            composer.endReplaceGroup()
            val iconSize = 19.dp
            // A 19.dp icon is drawn centered in the 38.dp button box.
            IconView.draw(searchIcon, searchDescription, modifier.size(iconSize), searchTint, composer, 384, 0)
            // This endNode closes the search button box.
            composer.endNode()

            Spacing.spacer(composer, modifier.width(gap))

            // Sort grouping button
            val sortButton = modifier.size(buttonSize).clip(buttonShape)
            // The grouping button is highlighted in background, border and tint whenever the
            // grouping mode is anything but BY_COUNTRY. For example, BY_COUNTRY with searching
            // false gives DefaultPalette.buttonBackground, the theme line color and the theme icon
            // color.
            val grouping = groupingState.value
            val byCountry = GroupingMode.BY_COUNTRY
            val sortBackground = if (grouping != byCountry) {
                accentColor.copy(alpha = 0.18f)
            } else {
                if (searching) ActivePalette.buttonBackground else DefaultPalette.buttonBackground
            }
            val sortBackgroundModifier = sortButton.background(sortBackground, rectangle)
            composer.startReplaceGroup(656891066)
            val sortBorderColor = if (groupingState.value != byCountry) accentColor else ThemeColors.lineColor(composer)
            composer.endReplaceGroup()
            val sortBordered = sortBackgroundModifier.border(borderWidth, sortBorderColor, buttonShape)
            composer.startReplaceGroup(656897127)
            // The handler is remembered once with no keys and is built from searchOpen.
            var onToggleSort = composer.rememberedValue()
            if (onToggleSort == empty) {
                onToggleSort = GroupingChange(1, searchOpen)
                composer.updateRememberedValue(onToggleSort)
            }
            composer.endReplaceGroup()
            val sortClickable = sortBordered.clickable(onClick = onToggleSort as () -> Unit)
            val sortBoxPolicy = BoxPolicies.of(center, false)
            val sortBoxHash = composer.compoundKeyHash
            val sortBoxLocals = composer.currentCompositionLocalMap
            val sortBoxMaterialized = composer.materializeModifier(sortClickable)
            if (composer.applier == null) {
                ComposeChecks.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, sortBoxPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, sortBoxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != sortBoxHash) {
                KeyHashUpdater.update(sortBoxHash, composer, sortBoxHash, setKeyHash)
            }
            NodeUpdater.set(composer, sortBoxMaterialized, setModifier)
            val sortIcon = SortIcon.get()
            composer.startReplaceGroup(1895979296)
            val sortTint = if (groupingState.value != byCountry) accentColor else ThemeColors.iconColor(composer)
            composer.endReplaceGroup()
            IconView.draw(sortIcon, "Sort Grouping", modifier.size(iconSize), sortTint, composer, 432, 0)
            // The first endNode closes the grouping button box, and the second closes the top row.
            composer.endNode()
            composer.endNode()

            // A full divider in the theme line color separates the top row from the filter rows.
            DividerLine.draw(null, 0.0f, ThemeColors.lineColor(composer), composer, 0, 3)

            // First filter row
            val rowPadding = 16.dp
            // The first row gets 16.dp of horizontal padding and reuses the 10.dp vertical padding
            // of the top row.
            val firstRowPadding = PaddingValues(rowPadding, verticalPadding, rowPadding, verticalPadding)
            val chipSpacing = Arrangement.spacedBy(gap)
            val firstRowModifier = modifier.fillMaxWidth(1.0f)
            composer.startReplaceGroup(-2032078297)
            // The row content is rebuilt when any state it captures or the view model instance
            // changes. The accent color is compared through its packed value converted to Long.
            val invalidFirst = composer.changed(searchQueryState) or
                composer.changed(countryFilterState) or
                composer.changed(tierFilterState) or
                composer.changed(accentColor.value.toLong()) or
                composer.changedInstance(viewModel)
            var firstRowContent = composer.rememberedValue()
            if (invalidFirst || firstRowContent == empty) {
                // GroupingRow receives the search query, the country and tier filter states, the
                // accent color and the view model, so it is the only place here that sees those
                // filter states.
                firstRowContent = GroupingRow(searchQueryState, accentColor, viewModel, countryFilterState, tierFilterState)
                composer.updateRememberedValue(firstRowContent)
            }
            composer.endReplaceGroup()
            LazyRows.row(
                firstRowModifier, null, firstRowPadding, false, chipSpacing, centerVertically, null, false,
                firstRowContent as (Any?) -> Any?, composer, 221574, 202,
            )

            // Second filter row, only when there is more than one entry to pick from
            composer.startReplaceGroup(-2032039446)
            // With one entry or none, nothing is emitted inside this group. The replace group
            // opened just above still pairs with the close below, so later slots keep their
            // positions.
            if (serverListState.value.size > 1) {
                // The divider between the two filter rows uses the line color at half alpha, which
                // makes it lighter than the outer dividers.
                DividerLine.draw(null, 0.0f, ThemeColors.lineColor(composer).copy(alpha = 0.5f), composer, 0, 3)
                // This row uses 6.dp of vertical padding, compared with 10.dp for the first row.
                val tierRowVertical = 6.dp
                val secondRowPadding = PaddingValues(rowPadding, tierRowVertical, rowPadding, tierRowVertical)
                val tierSpacing = Arrangement.spacedBy(gap)
                val secondRowModifier = modifier.fillMaxWidth(1.0f)
                composer.startReplaceGroup(-2032024925)
                // Its cached content depends on the selected-server state and the list state, as
                // well as the accent color and the view model.
                val invalidSecond = composer.changed(selectedServerState) or
                    composer.changed(accentColor.value.toLong()) or
                    composer.changedInstance(viewModel) or
                    composer.changed(serverListState)
                var secondRowContent = composer.rememberedValue()
                if (invalidSecond || secondRowContent == empty) {
                    secondRowContent = TierRow(accentColor, viewModel, selectedServerState, serverListState)
                    composer.updateRememberedValue(secondRowContent)
                }
                composer.endReplaceGroup()
                LazyRows.row(
                    secondRowModifier, null, secondRowPadding, false, tierSpacing, centerVertically, null, false,
                    secondRowContent as (Any?) -> Any?, composer, 221574, 202,
                )
            }
            // This close runs whether or not the second row was drawn, which keeps the group
            // balanced.
            composer.endReplaceGroup()

            // The bottom divider is the last child of the outer column.
            DividerLine.draw(null, 0.0f, ThemeColors.lineColor(composer), composer, 0, 3)
            // This endNode closes the outer column, matching the first startReusableNode above.
            composer.endNode()
        }
    }
}
