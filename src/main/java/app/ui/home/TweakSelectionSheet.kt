/*
 * Shows a modal bottom sheet for picking one tweak, plus a carrier picker sheet, the chip used for
 * countries and carriers, and the tweak card. The caller owns the chosen country and carrier and
 * changes them only through onSelectCountry and onSelectCarrier, while the search toggle and the
 * query live in this sheet. Each recomposition filters the tweaks by all three, and the filtered
 * list feeds both the title area and the card list.
 */
@file:JvmName("TweakSelectionSheetKt")

package app.ui.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors
import theme.LocalThemeMode
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.TweakProfile

/**
 * The payload (tweak) picker: a searchable list of the tweaks of the chosen country and carrier,
 * with the countries as chips above it. Picking a tweak hides the sheet first.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TweakSelectionSheet(
    tweaks: List<TweakProfile>,
    selectedTweak: TweakProfile?,
    selectedCountry: String?,
    selectedCarrier: String?,
    onSelectTweak: (TweakProfile) -> Unit,
    onSelectCountry: (String?) -> Unit,
    onSelectCarrier: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Skipping the partial state makes the sheet open straight to full height, with no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // The search flag and the query last only while this composable stays in composition.
    val searching = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    // Keyed on the flag, so it runs on every toggle and once at first composition. Turning search
    // on focuses the requester handed to TweakSelectionContent, and turning it off empties the
    // query so the filter shows every name again.
    LaunchedEffect(searching.value) { if (searching.value) focusRequester.requestFocus() else query.value = "" }
    // Distinct regions in first-seen order; for example, regions ID, MY, ID give the chips ID and
    // MY. remember(tweaks) redoes this only when the tweak list changes.
    val countries = remember(tweaks) { tweaks.map { it.effectiveRegion() }.distinct() }
    // Not remembered, so it is rebuilt on every recomposition. A null country, a null or empty
    // carrier and a blank query each let every tweak through. The name match ignores case, so the
    // query "max" keeps a tweak named "Night Max".
    val shown = tweaks.filter { tweak ->
        (selectedCountry == null || tweak.effectiveRegion() == selectedCountry) &&
            (selectedCarrier.isNullOrEmpty() || tweak.effectiveCarrier() == selectedCarrier) &&
            (query.value.isBlank() || tweak.name.contains(query.value, ignoreCase = true))
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = ButtonColors.surfaceColor,
        dragHandle = { SectionDivider() },
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The weight gives the title or search area all the width left beside the icon button,
            // and AnimatedContent animates the switch whenever the flag flips.
            AnimatedContent(targetState = searching.value, modifier = Modifier.weight(1f), label = "tweakTitle") { isSearching ->
                TweakSelectionContent(focusRequester, query, shown, isSearching)
            }
            IconButton(onClick = { searching.value = !searching.value }) { SearchCloseButtonContent(searching).Content() }
        }
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // This All chip clears the country with null, which both the filter and the carrier
            // list read as no country limit.
            RegionChip(label = "All", onClick = { onSelectCountry(null) }, isSelected = selectedCountry == null)
            // Only the GLOBAL code is drawn as an expanded chip, with wider side padding.
            countries.forEach { code ->
                RegionChip(label = code, onClick = { onSelectCountry(code) }, expanded = code == "GLOBAL", isSelected = selectedCountry == code)
            }
        }
        // Carriers depend only on the country, not on the carrier or the query, so this row lists
        // every carrier of the chosen country. It is recomputed when the tweaks or the country
        // change.
        val carriers = remember(tweaks, selectedCountry) {
            tweaks.filter { selectedCountry == null || it.effectiveRegion() == selectedCountry }.map { it.effectiveCarrier() }.distinct()
        }
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // This All chip sends an empty string rather than null. The filter and this chip's
            // selected check treat the two the same way.
            RegionChip(label = "All", onClick = { onSelectCarrier("") }, isSelected = selectedCarrier.isNullOrEmpty())
            carriers.forEach { c -> RegionChip(label = c, onClick = { onSelectCarrier(c) }, isSelected = selectedCarrier == c) }
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            TweakProfileItemContent(shown, selectedTweak, scope, sheetState, onSelectTweak)
        }
    }
}

/** A sheet listing [carriers] with their tweak counts from [counts]; a tap hands over the row's index. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CarrierPicker(
    carriers: List<String>,
    title: String,
    counts: Map<String, Int>,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Starts empty, so no row is marked until one is tapped here. The caller's current carrier is
    // never read.
    val selected = remember { mutableStateOf("") }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = ButtonColors.surfaceColor, dragHandle = { SectionDivider() }) {
        Text(title, modifier = Modifier.padding(horizontal = 16.dp), color = ButtonColors.titleColor, fontWeight = FontWeight.Bold, fontSize = 17.sp)
        LazyColumn(modifier = Modifier.navigationBarsPadding()) {
            // A carrier missing from counts is shown as 0 tweaks.
            carriers.forEach { c ->
                SelectableRowList(listOf(c), "${counts[c] ?: 0} tweaks", selected) {
                    selected.value = c
                    // indexOf returns the first position of the name. With duplicate names in
                    // carriers, a tap on a later copy hands over the earlier index.
                    onSelect(carriers.indexOf(c))
                }
            }
        }
    }
}

/** A rounded chip of a country or carrier; an expanded chip is drawn wider. */
@Composable
fun RegionChip(label: String, onClick: () -> Unit, expanded: Boolean = false, isSelected: Boolean) {
    // A selected chip gets an accent fill at 18% alpha and an accent border. Otherwise the theme's
    // chip colors are used.
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        color = if (isSelected) ButtonColors.accentColor.copy(alpha = 0.18f) else ButtonColors.chipBackground(),
        border = BorderStroke(1.dp, if (isSelected) ButtonColors.accentColor else ButtonColors.chipBorder()),
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = if (expanded) 16.dp else 10.dp, vertical = 5.dp),
            color = if (isSelected) ButtonColors.accentColor else ButtonColors.secondaryText,
            fontSize = 11.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
        )
    }
}

/** One tweak in the picker: its badge, name and carrier in a card, accented while selected. */
@Composable
fun TweakProfileCard(profile: TweakProfile, isSelected: Boolean, onClick: () -> Unit) {
    val accent = ButtonColors.accentColor
    // The outer Surface shows only the selection state: an accent tint at 10% alpha with an accent
    // border when selected, and the card colors otherwise.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        color = if (isSelected) accent.copy(alpha = 0.10f) else ButtonColors.cardColor,
        border = BorderStroke(1.dp, if (isSelected) accent else ButtonColors.borderColor),
    ) {
        // Its named parameters select the other TweakProfileCard overload, which draws the badge
        // and the text. A null country code is passed as an empty string, and the carrier becomes
        // the subtitle.
        TweakProfileCard(
            cardBackgroundColor = accent.copy(alpha = 0.12f),
            cardBorderColor = accent.copy(alpha = 0.4f),
            titleBackgroundColor = if (isSelected) accent.copy(alpha = 0.2f) else ButtonColors.chipBackground(),
            subtitleBorderColor = if (isSelected) accent else ButtonColors.chipBorder(),
            profile = profile,
            showImage = true,
            countryCode = profile.countryCode.orEmpty(),
            protocol = Protocol.fromString(profile.protocol),
            status = LocalThemeMode.current,
            title = profile.name,
            subtitle = profile.effectiveCarrier(),
        )
    }
}
