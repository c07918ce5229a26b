/*
 * Builds a bottom-sheet server picker. Servers are narrowed by a filter chip row, a host-type chip
 * row and a text search, then grouped under headers by country or by server type. ServerListScreen
 * holds the temporary UI state and recomputes the visible list through a chain of remembered
 * derivations: servers to offered filters and host types, then to the filtered list, then to the
 * grouped map. Each row is a ServerCard, which dims offline or locked servers and can be swiped
 * sideways to reveal a favorite toggle. The grouping choice comes from a second sheet built from
 * GroupOptionRow. A server pick first hides the sheet and only then reports the server.
 */
package app.ui.home

import app.countryselect.CountryFlag
import app.countries.loadCountryNames
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType

/**
 * Parent values seed local copies of the filter and the grouping. A chip tap updates the local
 * copy at once and also reports to the parent, so the list reacts without waiting for the parent
 * to pass the new value back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServerListScreen(
    servers: List<Server>,
    selectedServer: Server?,
    selectedCategory: ServerCategory,
    activeFilter: ServerFilter,
    userTier: String,
    onCategorySelected: (ServerCategory) -> Unit,
    onFilterSelected: (ServerFilter) -> Unit,
    onServerSelected: (Server) -> Unit,
    onToggleFavorite: ((Server) -> Unit)?,
    onServerLongClick: ((Server) -> Unit)?,
    onDismiss: () -> Unit,
) {
    // Search text and the search toggle are local only. While isSearchActive is true, the text
    // field takes the title's place in the header row.
    var searchQuery by remember { mutableStateOf("") }
    var isSearchActive by remember { mutableStateOf(false) }
    var showGroupSheet by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // Keyed on isSearchActive. Opening search moves focus into the field; the effect runs after
    // the composition that attached the requester is applied. Closing search clears the query so
    // the list is no longer narrowed by text the user can't see. The first run, with false, only
    // sets an already-empty query.
    LaunchedEffect(isSearchActive) {
        if (isSearchActive) {
            focusRequester.requestFocus()
        } else {
            searchQuery = ""
        }
    }

    // The remember key is activeFilter, so a different value from the parent recreates this copy
    // from it. Otherwise the copy keeps the last chip tapped here. currentCategory below works the
    // same way with selectedCategory.
    var currentFilter by remember(activeFilter) { mutableStateOf(activeFilter) }
    var currentCategory by remember(selectedCategory) { mutableStateOf(selectedCategory) }
    // Null means no host-type restriction. The leading ALL chip sets it back to null.
    var selectedHostType by remember { mutableStateOf<String?>(null) }

    // Only offer the filters that match at least one server
    val availableFilters = remember(servers) {
        // Every flag except hasOffline counts only online servers, matching the predicates the
        // list filter applies below. So a filter other than ALL is offered only when choosing it
        // would show at least one row before host-type and search narrowing.
        val hasFavorites = servers.any { it.isFavorite && it.isOnline }
        val hasBasic = servers.any { it.serverType == ServerType.BASIC && it.isOnline }
        val hasVip = servers.any { it.serverType == ServerType.VIP && it.isOnline }
        val hasPro = servers.any { it.serverType == ServerType.PRO && it.isOnline }
        val hasGaming = servers.any { it.isGaming && it.isOnline }
        val hasOffline = servers.any { !it.isOnline }
        // Filtering the entries keeps the enum's declaration order for the chips. ALL is always
        // kept, so the fallback below always has a chip to select.
        ServerFilter.entries.filter { filter ->
            when (filter) {
                ServerFilter.ALL -> true
                ServerFilter.FAVORITES -> hasFavorites
                ServerFilter.BASIC -> hasBasic
                ServerFilter.VIP -> hasVip
                ServerFilter.PRO -> hasPro
                ServerFilter.GAMING -> hasGaming
                ServerFilter.OFFLINE -> hasOffline
            }
        }
    }

    // Runs when the offered filters change, for example when the last online favorite goes
    // offline. If the chosen filter is no longer offered, it falls back to ALL locally and
    // notifies the parent. Without this the list would sit on an empty filter with no chip
    // highlighted.
    LaunchedEffect(availableFilters) {
        if (currentFilter !in availableFilters) {
            currentFilter = ServerFilter.ALL
            onFilterSelected(ServerFilter.ALL)
        }
    }

    // V2RAY servers use v2rayHostType, with a blank value read as NORMAL. OVPN and SSH servers use
    // serverHostType, with a blank value read as IP. Other protocols map to null and add no chip.
    // Values are uppercased, trimmed and de-duplicated, so "cdn" and "CDN" give a single chip
    // "CDN".
    val hostTypes = remember(servers) {
        servers.mapNotNull { server ->
            val hostType = when (server.protocol) {
                Protocol.V2RAY -> server.v2rayHostType.ifBlank { "NORMAL" }
                Protocol.OVPN, Protocol.SSH -> server.serverHostType.ifBlank { "IP" }
                else -> null
            }
            hostType?.uppercase()?.trim()
        }.distinct().filter { it.isNotBlank() }
    }

    // If the server list changes and the chosen host type no longer occurs, the choice is cleared.
    // This keeps the list from being silently empty while no chip is highlighted.
    LaunchedEffect(hostTypes) {
        val hostType = selectedHostType
        if (hostType != null && hostType !in hostTypes) {
            selectedHostType = null
        }
    }

    // Three passes run in order: category filter, then host type, then text search. The result is
    // recomputed when any of the four keys changes. Every filter except OFFLINE hides offline
    // servers, so offline rows appear only under OFFLINE.
    val filteredServers = remember(servers, searchQuery, currentFilter, selectedHostType) {
        servers.filter { server ->
            when (currentFilter) {
                ServerFilter.ALL -> server.isOnline
                ServerFilter.FAVORITES -> server.isFavorite && server.isOnline
                ServerFilter.BASIC -> server.serverType == ServerType.BASIC && server.isOnline
                ServerFilter.VIP -> server.serverType == ServerType.VIP && server.isOnline
                ServerFilter.PRO -> server.serverType == ServerType.PRO && server.isOnline
                ServerFilter.GAMING -> server.isGaming && server.isOnline
                ServerFilter.OFFLINE -> !server.isOnline
            }
        }.filter { server ->
            val hostType = selectedHostType
            // A null, blank or "ALL" selection means no restriction, so every server passes this
            // pass.
            if (hostType.isNullOrBlank() || hostType.equals("ALL", ignoreCase = true)) {
                true
            } else {
                // Uses the same blank defaults as hostTypes, so a V2RAY server with a blank host
                // type matches the NORMAL chip. Other protocols get an empty string, which matches
                // no chip, so they drop out whenever a host type is chosen. The comparison ignores
                // case.
                val serverHostType = when (server.protocol) {
                    Protocol.V2RAY -> server.v2rayHostType.ifBlank { "NORMAL" }
                    Protocol.OVPN, Protocol.SSH -> server.serverHostType.ifBlank { "IP" }
                    else -> ""
                }
                serverHostType.equals(selectedHostType, ignoreCase = true)
            }
        }.filter { server ->
            if (searchQuery.isBlank()) {
                true
            } else {
                // Case-insensitive substring match on the name or the country text. For example,
                // "ger" matches a server whose country is "Germany".
                server.name.contains(searchQuery, ignoreCase = true) ||
                    server.country.contains(searchQuery, ignoreCase = true)
            }
        }
    }

    val context = LocalContext.current
    // The country-name map is loaded once for as long as this composable stays composed. It is
    // looked up with the uppercased, trimmed country code, both for group headers and for card
    // subtitles.
    val countryNames = remember { loadCountryNames(context) }

    // Group keys double as header text. By country, the key is the mapped name or else
    // server.country, uppercased so spellings that differ only in case merge; groups sort
    // alphabetically. Otherwise the key is the enum name, and groups sort by ServerType ordinal
    // through valueOf. That works because every key is exactly an entry name. Within a group,
    // servers keep their input order.
    val groupedServers = remember(filteredServers, currentCategory, countryNames) {
        if (currentCategory == ServerCategory.COUNTRY) {
            filteredServers.groupBy { server ->
                val countryName = countryNames[server.countryCode.uppercase().trim()] ?: server.country
                countryName.uppercase()
            }.toSortedMap(naturalOrder())
        } else {
            filteredServers.groupBy { server ->
                when (server.serverType) {
                    ServerType.BASIC -> "BASIC"
                    ServerType.VIP -> "VIP"
                    ServerType.PRO -> "PRO"
                }
            }.toSortedMap(compareBy { ServerType.valueOf(it).ordinal })
        }
    }

    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded makes the sheet open fully. The same state is hidden before a pick is
    // reported, which gives the closing animation.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // A drag-down or scrim tap goes straight to onDismiss. A server tap goes through the hide
    // animation first.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColors.sheetBackground,
        dragHandle = { SectionDivider() },
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (isSearchActive) {
                    OutlinedTextField(
                        value = searchQuery,
                        onValueChange = { searchQuery = it },
                        modifier = Modifier.weight(1f).focusRequester(focusRequester),
                        singleLine = true,
                    )
                } else {
                    Text(
                        text = "Servers",
                        modifier = Modifier.weight(1f),
                        color = AppColors.textPrimary,
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                    )
                }
                // A single button toggles search. Its icon becomes Close while search is open, and
                // closing clears the query through the effect above.
                IconButton(onClick = { isSearchActive = !isSearchActive }) {
                    Icon(
                        imageVector = if (isSearchActive) Icons.Filled.Close else Icons.Filled.Search,
                        contentDescription = "Search",
                        tint = AppColors.textSecondary,
                    )
                }
                // Only sets the flag. The grouping sheet itself is composed at the end of this
                // function, outside this sheet.
                IconButton(onClick = { showGroupSheet = true }) {
                    Icon(
                        imageVector = Icons.Filled.FilterList,
                        contentDescription = "Group Servers By",
                        tint = AppColors.textSecondary,
                    )
                }
            }

            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip is labeled with the enum name, uppercased by CategoryChip. Tapping
                // sets the local filter and notifies the parent.
                items(availableFilters) { filter ->
                    CategoryChip(
                        label = filter.name,
                        selected = filter == currentFilter,
                        onClick = {
                            currentFilter = filter
                            onFilterSelected(filter)
                        },
                    )
                }
            }

            // The host-type row appears only if at least one server uses V2RAY, OVPN or SSH, since
            // only those produce host types.
            if (hostTypes.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The leading ALL chip is selected while selectedHostType is null.
                    item {
                        CategoryChip(
                            label = "ALL",
                            selected = selectedHostType == null,
                            onClick = { selectedHostType = null },
                        )
                    }
                    items(hostTypes) { hostType ->
                        CategoryChip(
                            label = hostType,
                            selected = hostType.equals(selectedHostType, ignoreCase = true),
                            onClick = { selectedHostType = hostType },
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Servers above the user's tier are shown locked
            val tierRank = ServerType.entries
                .indexOfFirst { it.name.equals(userTier, ignoreCase = true) }
                .coerceAtLeast(0)

            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each group emits one header item followed by its server items, all inside a
                // single LazyColumn.
                groupedServers.forEach { (group, groupServers) ->
                    item {
                        Text(
                            text = group,
                            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                            color = AppColors.textSecondary,
                            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold),
                        )
                    }
                    // tierRank is the index of the ServerType entry whose name equals userTier,
                    // ignoring case. If no entry matches, indexOfFirst gives -1, which is coerced
                    // to 0. For example, if userTier names the entry at index 1, servers of
                    // ordinal 2 are locked and ordinals 0 and 1 are not. An unknown tier unlocks
                    // only ordinal 0.
                    items(groupServers) { server ->
                        val locked = server.serverType.ordinal > tierRank
                        // Selection is compared by id, so a selectedServer taken from an earlier
                        // list still highlights the matching row.
                        ServerCard(
                            server = server,
                            isSelected = selectedServer?.id == server.id,
                            isLocked = locked,
                            countryNames = countryNames,
                            onToggleFavorite = { onToggleFavorite?.invoke(server) },
                            onLongClick = { onServerLongClick?.invoke(server) },
                            onClick = {
                                if (!locked) {
                                    // Taps on locked rows do nothing. Otherwise the hide runs
                                    // first, and invokeOnCompletion fires when that job ends,
                                    // whether it finished or was cancelled. So onServerSelected is
                                    // reported after the sheet stops animating.
                                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                                        onServerSelected(server)
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }
    }

    // Choosing an option reports it to the parent, switches the local grouping right away and
    // closes this sheet. Dismissing only closes it.
    if (showGroupSheet) {
        GroupByOptionsSheet(
            selectedCategory = currentCategory,
            onCategorySelected = { category ->
                onCategorySelected(category)
                currentCategory = category
                showGroupSheet = false
            },
            onDismiss = { showGroupSheet = false },
        )
    }
}

/**
 * A pill chip. When selected, it gets a primary-tinted fill, a primary border and bold text.
 * indication = null turns off the press ripple. When locked is true, a small lock icon follows the
 * label in the text color.
 */
@Composable
internal fun CategoryChip(
    label: String,
    selected: Boolean,
    locked: Boolean = false,
    onClick: () -> Unit,
) {
    val background = if (selected) AppColors.primary.copy(alpha = 0.18f) else AppColors.chipBackground
    val borderColor = if (selected) AppColors.primary else AppColors.border
    val textColor = if (selected) AppColors.primary else AppColors.textSecondary
    val shape = RoundedCornerShape(16.dp)
    Row(
        modifier = Modifier
            .clip(shape)
            .background(background)
            .border(1.dp, borderColor, shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Labels are always shown uppercased, whatever the caller passes.
        Text(
            text = label.uppercase(),
            color = textColor,
            fontSize = 10.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        )
        if (locked) {
            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = "Locked",
                modifier = Modifier.size(10.dp),
                tint = textColor,
            )
        }
    }
}

/**
 * A small rounded bar, passed as the drag handle of both sheets in this file.
 */
@Composable
internal fun SectionDivider() {
    Box(
        modifier = Modifier
            .padding(top = 12.dp, bottom = 4.dp)
            .width(36.dp)
            .height(4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(AppColors.border)
    )
}

/**
 * isAvailable (online and not locked) decides both the 45% dimming and whether swiping is allowed.
 * The automatic entries, ids -1 and -2, show fixed text and an icon instead of server data.
 * offsetX is the card's horizontal shift in pixels, clamped to ±80dp. It drives the card's
 * position and also the favorite background revealed behind it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ServerCard(
    server: Server,
    isSelected: Boolean,
    isLocked: Boolean = false,
    countryNames: Map<String, String>,
    onToggleFavorite: () -> Unit = {},
    onLongClick: () -> Unit,
    onClick: () -> Unit,
) {
    val isAvailable = server.isOnline && !isLocked
    val contentAlpha = if (isAvailable) 1f else 0.45f
    // The automatic entries (ids -1 and -2) can't be swiped
    val swipeEnabled = isAvailable && server.id != -1L && server.id != -2L
    // Remembered without a key, so the shift lasts as long as this card stays in composition.
    val offsetX = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    // Converts 80dp for the current density. For example, density 2.5 gives 200px, which is the
    // largest shift in either direction.
    val maxSwipePx = with(LocalDensity.current) { 80.dp.toPx() }

    // If swiping becomes disabled while the card is shifted (server goes offline or becomes
    // locked), the shift is reset. The card is drawn at 0 while disabled anyway, so this only
    // makes sure it starts at rest if swiping is enabled again.
    LaunchedEffect(swipeEnabled) {
        if (!swipeEnabled && offsetX.value != 0f) {
            offsetX.snapTo(0f)
        }
    }

    // The half-pixel threshold keeps rounding leftovers from the settle animation from counting as
    // a swipe. The favorite background is composed only while this is true.
    val isSwiping = abs(offsetX.value) > 0.5f
    val cardShape = RoundedCornerShape(18.dp)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(cardShape)
    ) {
        if (swipeEnabled && isSwiping) {
            // Progress runs from 0 to 1 and fades in the heart icon. For example, a 50px shift
            // with a 200px maximum gives alpha 0.25.
            val progress = (abs(offsetX.value) / maxSwipePx).coerceIn(0f, 1f)
            // Tapping the revealed area slides the card back and toggles the favorite. A positive
            // shift moves the card right and uncovers its left edge, so the icon aligns to the
            // start; a negative shift aligns it to the end. The icon shows isFavorite as passed
            // in, that is, the state before the toggle.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(AppColors.surfaceVariant)
                    .clickable {
                        scope.launch { offsetX.animateTo(0f) }
                        onToggleFavorite()
                    }
                    .padding(horizontal = 24.dp),
                contentAlignment = if (offsetX.value > 0f) Alignment.CenterStart else Alignment.CenterEnd,
            ) {
                Icon(
                    imageVector = if (server.isFavorite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                    contentDescription = "Favorite",
                    modifier = Modifier.size(24.dp).alpha(progress),
                    tint = if (server.isFavorite) AppColors.primary else AppColors.textMuted,
                )
            }
        }

        // Only swipeable cards install the drag detector. Cards that can't be swiped leave
        // horizontal drags alone.
        val swipeModifier = if (swipeEnabled) {
            // Keyed on Unit, so the detector coroutine is not restarted on recomposition. It reads
            // and writes the remembered Animatable directly.
            Modifier.pointerInput(Unit) {
                detectHorizontalDragGestures(
                    onDragEnd = {
                        scope.launch {
                            // Stay open past the halfway point, otherwise slide back
                            val target = if (abs(offsetX.value) >= maxSwipePx / 2) {
                                // On release, a shift of at least half the maximum settles fully
                                // open in the same direction, and anything less returns to 0. With
                                // a 200px maximum, a release at -120 animates to -200, and a
                                // release at 90 animates to 0.
                                maxSwipePx * sign(offsetX.value)
                            } else {
                                0f
                            }
                            offsetX.animateTo(target)
                        }
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        change.consume()
                        scope.launch {
                            // Each drag step is applied without animation and clamped to
                            // ±maxSwipePx. The change is consumed just before, so the list and
                            // sheet underneath do not also react to it.
                            offsetX.snapTo((offsetX.value + dragAmount).coerceIn(-maxSwipePx, maxSwipePx))
                        }
                    },
                )
            }
        } else {
            Modifier
        }

        // The horizontal offset is 0 whenever swiping is disabled, whatever offsetX holds. Long
        // clicks are passed straight to onLongClick.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .offset { IntOffset(if (swipeEnabled) offsetX.value.roundToInt() else 0, 0) }
                .then(swipeModifier)
                .alpha(contentAlpha)
                .combinedClickable(onLongClick = onLongClick) {
                    // Tapping a shifted card slides it closed instead of selecting it. Only a card
                    // at rest reports onClick.
                    if (offsetX.value != 0f) {
                        scope.launch { offsetX.animateTo(0f) }
                    } else {
                        onClick()
                    }
                },
            shape = cardShape,
            color = if (isSelected) AppColors.primary.copy(alpha = 0.16f) else AppColors.surface,
            border = BorderStroke(
                if (isSelected) 1.2.dp else 1.dp,
                if (isSelected) AppColors.primary.copy(alpha = 0.65f) else AppColors.border,
            ),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 36dp circle that holds the country flag for real servers or a fixed icon for
                // the automatic entries. Its fill and ring are stronger when the card is selected.
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(if (isSelected) AppColors.primary.copy(alpha = 0.18f) else AppColors.surfaceVariant)
                        .border(
                            1.2.dp,
                            AppColors.primary.copy(alpha = if (isSelected) 0.55f else 0.25f),
                            CircleShape,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    if (server.id != -1L && server.id != -2L) {
                        CountryFlag(server.countryCode, Modifier.fillMaxSize().clip(CircleShape))
                    } else {
                        // Both automatic entries (ids -1 and -2) show this drawable, tinted with
                        // the accent color.
                        Icon(
                            painter = painterResource(2131230849),
                            contentDescription = "Auto",
                            modifier = Modifier.size(16.dp),
                            tint = AppColors.accent,
                        )
                    }
                }

                Spacer(modifier = Modifier.width(12.dp))

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = server.name,
                        color = if (isSelected) AppColors.primary else AppColors.textPrimary,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    // The subtitle is chosen in order: offline status first, then the fixed
                    // tagline for each automatic entry, then the badge and location line.
                    if (!server.isOnline) {
                        Text(
                            text = "Unreachable",
                            color = AppColors.unreachable,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall.copy(
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                    } else if (server.id == -1L) {
                        Text(
                            text = "Versatile and multi-functional",
                            color = AppColors.textMuted,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp),
                        )
                    } else if (server.id == -2L) {
                        Text(
                            text = "Smart pick \u00b7 low ping + low load",
                            color = AppColors.textMuted,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp),
                        )
                    } else {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // VIP and PRO get a badge drawable, and other types get none.
                            // Color.Unspecified draws it in its own colors. The torrent and gaming
                            // icons below are drawn the same way.
                            val badge = when (server.serverType) {
                                ServerType.VIP -> 2131230990
                                ServerType.PRO -> 2131230938
                                else -> null
                            }
                            if (badge != null) {
                                Icon(
                                    painter = painterResource(badge),
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    tint = Color.Unspecified,
                                )
                            }
                            if (server.isTorrent) {
                                Icon(
                                    painter = painterResource(2131230987),
                                    contentDescription = "Torrent",
                                    modifier = Modifier.size(12.dp),
                                    tint = Color.Unspecified,
                                )
                            }
                            if (server.isGaming) {
                                Icon(
                                    painter = painterResource(2131230889),
                                    contentDescription = "Gaming",
                                    modifier = Modifier.size(12.dp),
                                    tint = Color.Unspecified,
                                )
                            }

                            // A non-blank region overrides the country name. Otherwise the name
                            // comes from the map, falling back to server.country. For example,
                            // code "de" with region "Frankfurt" prints "DE, Frankfurt".
                            var location = countryNames[server.countryCode.uppercase().trim()] ?: server.country
                            if (server.region.isNotBlank()) {
                                location = server.region
                            }
                            val hostLabel = if ((server.protocol == Protocol.OVPN || server.protocol == Protocol.SSH) &&
                                server.serverHostType.isNotBlank() &&
                                !server.serverHostType.equals("IP", ignoreCase = true)
                            ) {
                                server.serverHostType.uppercase()
                            } else if (server.protocol == Protocol.V2RAY &&
                                server.v2rayHostType.isNotBlank() &&
                                !server.v2rayHostType.equals("NORMAL", ignoreCase = true)
                            ) {
                                server.v2rayHostType.uppercase()
                            } else {
                                null
                            }

                            Text(
                                text = server.countryCode.uppercase() + ", " + location,
                                color = AppColors.textSecondary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall.copy(
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Normal,
                                ),
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.width(12.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.End,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Offline takes priority over the automatic labels. A latency of 0 or
                            // below prints as "-- ms"; a latency of 85 prints as "85 ms".
                            val pingText = when {
                                !server.isOnline -> "OFFLINE"
                                server.id == -1L -> "FASTEST"
                                server.id == -2L -> "SMART"
                                server.latency > 0L -> "${server.latency} ms"
                                else -> "-- ms"
                            }
                            // The automatic entries use the accent color. Online servers get their
                            // color from latencyColor based on their latency.
                            val pingColor = when {
                                !server.isOnline -> AppColors.offline
                                server.id == -1L -> AppColors.accent
                                server.id == -2L -> AppColors.accent
                                else -> latencyColor(server.latency)
                            }
                            Text(
                                text = pingText,
                                color = pingColor,
                                style = MaterialTheme.typography.labelSmall.copy(
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                ),
                            )
                            // A locked row shows a lock instead of signal bars, and an offline row
                            // shows neither. Entry -1 passes a fixed 15 to SignalStrengthBars
                            // instead of its latency.
                            if (isLocked) {
                                Icon(
                                    imageVector = Icons.Filled.Lock,
                                    contentDescription = "Locked",
                                    modifier = Modifier.size(11.dp),
                                    tint = AppColors.textSecondary,
                                )
                            } else if (server.isOnline) {
                                SignalStrengthBars(
                                    if (server.id == -1L) 15L else server.latency,
                                    Modifier.width(14.dp),
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(2.dp))
                        // Offline shows 0, and entries -1 and -2 show fixed 95 and 99. Any other
                        // server shows 100 minus its load, clamped to 0..100: load 30 gives 70%,
                        // load 120 gives 0%, and load -5 gives 100%.
                        val availability = when {
                            !server.isOnline -> 0
                            server.id == -1L -> 95
                            server.id == -2L -> 99
                            else -> (100 - server.load).coerceIn(0, 100)
                        }
                        Text(
                            text = "$availability%",
                            color = AppColors.textSecondary,
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * A second modal sheet for choosing the grouping. Both options are highlighted from
 * selectedCategory. The callback the caller passes in also closes this sheet, so this sheet does
 * not hide itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GroupByOptionsSheet(
    selectedCategory: ServerCategory,
    onCategorySelected: (ServerCategory) -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = AppColors.sheetBackground,
        dragHandle = { SectionDivider() },
    ) {
        // navigationBarsPadding keeps the options above the system navigation bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 12.dp)
                .navigationBarsPadding()
        ) {
            Text(
                text = "Group Servers By",
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Each option reports only its category. Updating the local grouping and closing the
            // sheet happen in ServerListScreen's callback.
            GroupOptionRow(
                title = "Country / Location",
                subtitle = "Group servers by geographic location",
                checked = selectedCategory == ServerCategory.COUNTRY,
                onClick = { onCategorySelected(ServerCategory.COUNTRY) },
            )
            Spacer(modifier = Modifier.height(8.dp))
            GroupOptionRow(
                title = "Server Type",
                subtitle = "Group servers by Basic, VIP & PRO tier",
                checked = selectedCategory == ServerCategory.TYPES,
                onClick = { onCategorySelected(ServerCategory.TYPES) },
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * One option row with a title, a subtitle and a radio button. The whole row and the radio both
 * call onClick, so a tap anywhere selects it. When checked, the fill and border are tinted with
 * the primary color.
 */
@Composable
internal fun GroupOptionRow(
    title: String,
    subtitle: String,
    checked: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(12.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (checked) AppColors.primary.copy(alpha = 0.12f) else AppColors.surface)
            .border(1.dp, if (checked) AppColors.primary else AppColors.border, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = subtitle,
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        RadioButton(
            selected = checked,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppColors.primary,
                unselectedColor = AppColors.border,
            ),
        )
    }
}
