/*
 * Renders the server picker screen: a header with search, category chips, region chips and a sort
 * button, followed by a list of server cards that is either flat or split into labelled groups.
 * ServerListScreen reads list, filter and sort state from ServerListViewModel and reads
 * connection, account and favorite state from HomeViewModel, then sends user actions back to both.
 * Each server becomes a ServerCard, whose lock state is worked out per server from the account
 * flags and which can be swiped sideways to toggle a favorite. GroupHeader draws the filter chips.
 * SortBottomSheet and SortOptionItem let the user pick a GroupMode, and that mode decides the
 * grouping.
 */
package serverlist

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.BottomSheetDefaults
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.countryselect.CountryFlag
import components.SignalBars
import components.latencyColor
import app.countries.loadCountryNames
import filter.GroupMode
import kotlinx.coroutines.launch
import theme.AppFontFamily
import app.theme.AppThemeMode
import app.theme.DarkColors
import app.theme.LightColors
import theme.LocalAppThemeMode
import app.theme.SurfaceColors
import theme.accentColor
import theme.chipBackgroundColor
import theme.outlineColor
import theme.textMutedColor
import theme.textPrimaryColor
import theme.textSecondaryColor
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Draws one pill-shaped chip. The expanded flag switches background, border, text colour and font
 * weight together, so the three colour values below must stay in step.
 */
@Composable
fun GroupHeader(
    title: String,
    expanded: Boolean,
    locked: Boolean = false,
    color: Color,
    onClick: () -> Unit
) {
    // Expanded chips use a 20% tint of the passed colour. Other chips use the theme chip colour at
    // 65% opacity.
    val bg = if (expanded) color.copy(alpha = 0.2f) else chipBackgroundColor().copy(alpha = 0.65f)
    val border = if (expanded) color else outlineColor()
    val fg = if (expanded) color else textSecondaryColor()

    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(bg)
            .border(1.dp, border, RoundedCornerShape(20.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title is upper-cased only for display. ServerListScreen still compares the raw
        // category or region value against the selection.
        Text(
            text = title.uppercase(),
            color = fg,
            fontSize = 10.sp,
            fontWeight = if (expanded) FontWeight.Bold else FontWeight.Medium,
            letterSpacing = 0.5.sp
        )
        // The lock icon appears only when a caller passes locked = true. The chips built in
        // ServerListScreen leave it at the default false.
        if (locked) {
            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = "Locked",
                modifier = Modifier.size(10.dp),
                tint = fg
            )
        }
    }
}

/**
 * Draws one server row: a flag or substitute icon, the name, a subtitle, latency with signal bars,
 * and a percentage. The card can be dragged sideways to uncover a favorite toggle behind it. A tap
 * calls onClick only while the card sits at rest; a tap on a displaced card just slides it back.
 */
@Composable
fun ServerCard(
    server: Server,
    selected: Boolean,
    locked: Boolean = false,
    countryNames: Map<String, String>,
    accent: Color,
    onToggleFavorite: () -> Unit,
    onClick: () -> Unit
) {
    val themeMode = LocalAppThemeMode.current
    val isOffline = !server.isOnline
    // Offline and locked cards are dimmed to 45% opacity but stay clickable, so the caller's
    // onClick decides what a tap on a locked card does.
    val alphaVal = if (isOffline || locked) 0.45f else 1.0f
    // Swiping is allowed only for online, unlocked cards whose id is neither -1 nor -2. Those two
    // ids also get a fixed icon and fixed labels further down.
    val selectable = !isOffline && !locked && server.id != -1L && server.id != -2L

    // Horizontal swipe offset that reveals the favorite action behind the card
    val swipeOffset = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    // The swipe distance is capped at 80dp in pixels. At density 2.0 that is 160px, so a drag of
    // 100px followed by 80px ends clamped at 160px instead of 180px.
    val swipeThreshold = with(LocalDensity.current) { 80.dp.toPx() }
    // Keyed on selectable. When a swiped card goes offline or becomes locked, it slides back to
    // zero instead of staying displaced on a card that can no longer be dragged.
    LaunchedEffect(selectable) {
        if (!selectable) {
            if (swipeOffset.value != 0f) {
                swipeOffset.animateTo(0f)
            }
        }
    }

    // Half a pixel of tolerance treats tiny leftover animation offsets as not swiped, so the
    // background layer is not drawn for them.
    val isSwiped = abs(swipeOffset.value) > 0.5f
    // Selected cards get an accent tint whose strength depends on the theme mode. Unselected cards
    // use the theme's card colour.
    val cardBg = if (selected) {
        when (themeMode) {
            AppThemeMode.LIGHT -> accent.copy(alpha = 0.12f)
            AppThemeMode.DARK -> accent.copy(alpha = 0.16f)
            else -> accent.copy(alpha = 0.18f)
        }
    } else {
        when (themeMode) {
            AppThemeMode.LIGHT -> LightColors.card
            AppThemeMode.DARK -> DarkColors.card
            else -> SurfaceColors.card
        }
    }
    val cardBorder = if (selected) {
        BorderStroke(1.2.dp, accent.copy(alpha = 0.65f))
    } else {
        BorderStroke(
            1.dp,
            when (themeMode) {
                AppThemeMode.LIGHT -> LightColors.cardBorder
                AppThemeMode.DARK -> DarkColors.cardBorder
                else -> SurfaceColors.cardBorder
            }
        )
    }
    val iconBg = when (themeMode) {
        AppThemeMode.LIGHT -> LightColors.surfaceVariant
        AppThemeMode.DARK -> DarkColors.surfaceVariant
        else -> SurfaceColors.surfaceVariant
    }
    val iconBorder = if (selected) accent.copy(alpha = 0.55f) else accent.copy(alpha = 0.25f)
    val swipeBg = when (themeMode) {
        AppThemeMode.LIGHT -> LightColors.surfaceVariant
        AppThemeMode.DARK -> DarkColors.surfaceVariant
        else -> SurfaceColors.surfaceVariant
    }

    // The card is stacked over a background layer inside a clipped box, so the favorite action
    // shows only where the card has been moved aside.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(18.dp))
    ) {
        // The background layer exists only while a selectable card is displaced. A non-selectable
        // card therefore never exposes the favorite toggle.
        if (selectable && isSwiped) {
            // Icon opacity follows the swipe distance. With a 160px threshold, an offset of -80px
            // gives progress 0.5, and the icon is fully opaque once the card reaches the clamp.
            val progress = (abs(swipeOffset.value) / swipeThreshold).coerceIn(0f, 1f)
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(swipeBg)
                    .clickable {
                        // The favorite toggles first and then the card slides back. The star only
                        // changes once the caller passes in a server whose isFavorite has changed.
                        onToggleFavorite()
                        scope.launch { swipeOffset.animateTo(0f) }
                    }
                    .padding(horizontal = 24.dp),
                contentAlignment = if (swipeOffset.value > 0f) Alignment.CenterStart else Alignment.CenterEnd
            ) {
                // Favorites get a filled amber star; other servers get an outlined star in the
                // muted colour.
                Icon(
                    imageVector = if (server.isFavorite) Icons.Filled.Star else Icons.Outlined.Star,
                    contentDescription = "Favorite",
                    modifier = Modifier.size(24.dp).alpha(progress),
                    tint = if (server.isFavorite) Color(0xFFFFC107) else textMutedColor()
                )
            }
        }

        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .offset { IntOffset(if (selectable) swipeOffset.value.roundToInt() else 0, 0) }
                .then(
                    if (selectable) {
                        // Keyed on Unit, so the drag detector is set up once each time the
                        // selectable branch is entered. It reads the swipe state through the
                        // values it captured then.
                        Modifier.pointerInput(Unit) {
                            detectHorizontalDragGestures(
                                onDragEnd = {
                                    scope.launch {
                                        // A release short of the threshold springs back to zero.
                                        // Because drags are clamped to the threshold, only a drag
                                        // that reaches the full 80dp stays open, leaving the
                                        // favorite action tappable.
                                        if (abs(swipeOffset.value) < swipeThreshold) {
                                            swipeOffset.animateTo(0f)
                                        }
                                    }
                                }
                            ) { change, dragAmount ->
                                change.consume()
                                // Each drag delta snaps the offset at once, clamped in both
                                // directions. A drag to the right uncovers the action at the start
                                // edge; a drag to the left uncovers it at the end edge.
                                scope.launch {
                                    swipeOffset.snapTo(
                                        (swipeOffset.value + dragAmount).coerceIn(-swipeThreshold, swipeThreshold)
                                    )
                                }
                            }
                        }
                    } else {
                        Modifier
                    }
                )
                .alpha(alphaVal)
                .clickable {
                    // A tap on a displaced card only closes it. onClick fires only when the offset
                    // is exactly zero.
                    if (swipeOffset.value != 0f) {
                        scope.launch { swipeOffset.animateTo(0f) }
                    } else {
                        onClick()
                    }
                },
            shape = RoundedCornerShape(18.dp),
            color = cardBg,
            border = cardBorder
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .clip(CircleShape)
                        .background(iconBg)
                        .border(1.2.dp, iconBorder, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Regular servers show their country flag. Ids -1 and -2 show a drawable
                    // resource tinted with the accent instead.
                    if (server.id != -1L && server.id != -2L) {
                        CountryFlag(server.countryCode, Modifier.fillMaxSize().clip(CircleShape))
                    } else {
                        Icon(
                            painter = painterResource(2131230849),
                            contentDescription = "Auto",
                            modifier = Modifier.size(18.dp),
                            tint = accent
                        )
                    }
                }
                Spacer(Modifier.width(12.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = server.name,
                        color = if (selected) accent else textPrimaryColor(),
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 15.sp,
                            fontFamily = AppFontFamily
                        )
                    )
                    Spacer(Modifier.height(2.dp))
                    // Subtitle priority: offline comes before the special ids, so an offline -1 or
                    // -2 entry shows "Unreachable" instead of its fixed description.
                    if (!server.isOnline) {
                        Text(
                            text = "Unreachable",
                            color = Color(0xFFEF5350),
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall.copy(
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    } else if (server.id == -1L) {
                        Text(
                            text = "Versatile and multi-functional",
                            color = textMutedColor(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp)
                        )
                    } else if (server.id == -2L) {
                        Text(
                            text = "Smart pick \u00b7 low ping + low load",
                            color = textMutedColor(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp)
                        )
                    } else {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only VIP and PRO get a tier badge; any other type shows none.
                            // Because tint is Unspecified, the badges keep their own colours.
                            val tierIcon = when (server.serverType) {
                                ServerType.VIP -> 2131230990
                                ServerType.PRO -> 2131230938
                                else -> null
                            }
                            if (tierIcon != null) {
                                Icon(
                                    painter = painterResource(tierIcon),
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    tint = Color.Unspecified
                                )
                            }
                            if (server.isTorrent) {
                                Icon(
                                    painter = painterResource(2131230987),
                                    contentDescription = "Torrent",
                                    modifier = Modifier.size(12.dp),
                                    tint = Color.Unspecified
                                )
                            }
                            if (server.isGaming) {
                                Icon(
                                    painter = painterResource(2131230889),
                                    contentDescription = "Gaming",
                                    modifier = Modifier.size(12.dp),
                                    tint = Color.Unspecified
                                )
                            }
                            val code = server.countryCode.uppercase()
                            // The country name is looked up by the upper-cased, trimmed code, with
                            // server.country as the fallback when the map has no entry. A
                            // non-blank region then overrides both.
                            var country = countryNames[code.trim()] ?: server.country
                            if (server.region.isNotBlank()) {
                                country = server.region
                            }
                            // The suffix depends on the protocol. OVPN and SSH use serverHostType
                            // and skip "IP"; V2RAY uses v2rayHostType and skips "NORMAL". Both
                            // comparisons ignore case. An OVPN server with serverHostType "cdn"
                            // gets " • CDN"; with "ip" it gets an empty suffix.
                            val hostSuffix = if ((server.protocol == Protocol.OVPN || server.protocol == Protocol.SSH) &&
                                server.serverHostType.isNotBlank() &&
                                !server.serverHostType.equals("IP", ignoreCase = true)
                            ) {
                                " \u2022 " + server.serverHostType.uppercase()
                            } else if (server.protocol == Protocol.V2RAY &&
                                server.v2rayHostType.isNotBlank() &&
                                !server.v2rayHostType.equals("NORMAL", ignoreCase = true)
                            ) {
                                " \u2022 " + server.v2rayHostType.uppercase()
                            } else {
                                ""
                            }
                            // Example: code "us", blank region, a names map that gives "United
                            // States" for "US", and SSH with host type "cdn" produce "US, United
                            // States • CDN". The leading code is upper-cased here but not trimmed.
                            Text(
                                text = "${server.countryCode.uppercase()}, $country$hostSuffix",
                                color = textSecondaryColor(),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall.copy(
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            )
                        }
                    }
                }
                Spacer(Modifier.width(12.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.End
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Offline comes first, then the fixed words for the two special ids. A
                            // regular server shows its latency only when it is positive: latency
                            // 42 gives "42 ms", while 0 gives "-- ms".
                            val latencyLabel = when {
                                !server.isOnline -> "OFFLINE"
                                server.id == -1L -> "FASTEST"
                                server.id == -2L -> "SMART"
                                server.latency > 0L -> "${server.latency} ms"
                                else -> "-- ms"
                            }
                            // Only regular online servers get a colour from latencyColor. The
                            // special ids use the accent, and offline uses red.
                            val latencyTint = when {
                                !server.isOnline -> Color(0xFFEF5350)
                                server.id != -1L && server.id != -2L -> latencyColor(server.latency)
                                else -> accent
                            }
                            Text(
                                text = latencyLabel,
                                color = latencyTint,
                                style = MaterialTheme.typography.labelSmall.copy(
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            )
                            // A locked card shows a lock instead of signal bars. An offline card
                            // shows neither.
                            if (locked) {
                                Icon(
                                    imageVector = Icons.Filled.Lock,
                                    contentDescription = "Locked",
                                    modifier = Modifier.size(11.dp),
                                    tint = textSecondaryColor()
                                )
                            } else if (server.isOnline) {
                                // Id -1 passes a fixed 15 instead of its own latency. Every other
                                // online, unlocked server passes its measured latency.
                                SignalBars(
                                    if (server.id == -1L) 15L else server.latency,
                                    Modifier.width(14.dp)
                                )
                            }
                        }
                        Spacer(Modifier.height(2.dp))
                        // The percentage is 100 minus load, clamped to 0..100. Load 30 gives 70%,
                        // load 120 gives 0%, and load -10 gives 100%. Offline servers show 0, and
                        // the two special ids show fixed values.
                        val loadPercent = when {
                            !server.isOnline -> 0
                            server.id == -1L -> 95
                            server.id == -2L -> 99
                            else -> (100 - server.load).coerceIn(0, 100)
                        }
                        Text(
                            text = "$loadPercent%",
                            color = textSecondaryColor(),
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Collects state from both view models, keeps the chosen category and region valid, and renders
 * the header and the list. A tap on an unlocked server selects it through HomeViewModel and
 * quick-connects only when no connection is up or in progress.
 */
@Composable
fun ServerListScreen(
    onQuickConnect: (Server) -> Unit,
    viewModel: HomeViewModel,
    serverListViewModel: ServerListViewModel = hiltViewModel()
) {
    val servers by serverListViewModel.servers.collectAsState()
    val searchQuery by serverListViewModel.searchQuery.collectAsState()
    val selectedCategory by serverListViewModel.selectedCategory.collectAsState()
    val categories by serverListViewModel.categories.collectAsState()
    val sortMode by serverListViewModel.nodeSortMode.collectAsState()
    val selectedServer by viewModel.currentServer.collectAsState()
    val isPremium by viewModel.isPremium.collectAsState()
    val hasVipAccess by viewModel.hasVipAccess.collectAsState()
    val hasProAccess by viewModel.hasProAccess.collectAsState()
    val trialActive by viewModel.trialActive.collectAsState()
    val connectionState by viewModel.connectionState.collectAsState()
    // Connecting and reconnecting count as active alongside connected. A tap in either state only
    // changes the selection and does not start another connect.
    val isConnectionActive = connectionState.isConnected ||
        connectionState is ConnectionState.Connecting ||
        connectionState is ConnectionState.Reconnecting
    val allServers by viewModel.allServers.collectAsState()
    val favoriteIds by viewModel.favoriteIds.collectAsState()
    val selectedRegion by serverListViewModel.selectedRegion.collectAsState()
    val regions by serverListViewModel.regions.collectAsState()

    // Keyed on allServers as well as favoriteIds. After the servers reload, the favorites are
    // pushed to the list model again even if the favorite set itself is unchanged.
    LaunchedEffect(allServers, favoriteIds) {
        serverListViewModel.updateFavorites(favoriteIds)
    }
    // When the categories change and the current choice is not among them, the first category is
    // selected. An empty category list leaves the selection as it is.
    LaunchedEffect(categories) {
        if (categories.isNotEmpty() && selectedCategory !in categories) {
            serverListViewModel.selectCategory(categories.first())
        }
    }
    // Applies the same repair to regions: a missing selection falls back to the first region, and
    // an empty list changes nothing.
    LaunchedEffect(regions) {
        if (regions.isNotEmpty() && selectedRegion !in regions) {
            serverListViewModel.selectRegion(regions.first())
        }
    }

    val context = LocalContext.current
    val themeMode = LocalAppThemeMode.current
    val isLight = themeMode == AppThemeMode.LIGHT
    val accent = accentColor()
    // Country names are loaded once per context and reused both for card labels and for country
    // grouping.
    val countryNames = remember(context) { loadCountryNames(context) }

    var searchVisible by remember { mutableStateOf(false) }
    var sortSheetVisible by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // Showing the search field requests focus; hiding it clears the query. The effect also runs on
    // first composition with searchVisible false, so the query is reset to empty each time this
    // screen enters composition.
    LaunchedEffect(searchVisible) {
        if (searchVisible) {
            focusRequester.requestFocus()
        } else {
            serverListViewModel.setSearchQuery("")
        }
    }

    // Grouping is chosen by the sort mode's position in its enum, so reordering GroupMode
    // entries changes which grouping each option gets. Position 0 groups by upper-cased country
    // name, A to Z. Position 1 groups by tier in descending string order: VIP, PRO, BASIC. Any
    // other position yields an empty map, and the list is then shown flat.
    val groupedServers: Map<String, List<Server>> = remember(servers, sortMode, countryNames) {
        when (sortMode.ordinal) {
            // The group key is the upper-cased name, so servers whose looked-up names differ only
            // in case share one group.
            0 -> servers.groupBy { server ->
                val code = server.countryCode.uppercase()
                (countryNames[code.trim()] ?: server.country).uppercase()
            }.toSortedMap(compareBy<String> { it })
            // This when has no else branch, so it must list every ServerType value. A new value
            // cannot compile until it gets a group name here.
            1 -> servers.groupBy { server ->
                when (server.serverType) {
                    ServerType.BASIC -> "BASIC"
                    ServerType.VIP -> "VIP"
                    ServerType.PRO -> "PRO"
                }
            }.toSortedMap(compareByDescending<String> { it })
            else -> emptyMap()
        }
    }

    val background = when (themeMode) {
        AppThemeMode.LIGHT -> LightColors.background
        AppThemeMode.DARK -> DarkColors.background
        else -> SurfaceColors.background
    }
    val surface = when (themeMode) {
        AppThemeMode.LIGHT -> LightColors.surface
        AppThemeMode.DARK -> DarkColors.surface
        else -> SurfaceColors.surface
    }

    Column(modifier = Modifier.fillMaxSize().background(background)) {
        // The header casts a lighter shadow in light mode than in the other modes.
        Surface(
            color = surface,
            tonalElevation = 0.dp,
            shadowElevation = if (isLight) 1.dp else 4.dp
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Servers",
                        modifier = Modifier.weight(1f),
                        color = textPrimaryColor(),
                        style = MaterialTheme.typography.titleLarge
                    )
                    // The search button toggles the field. Hiding it clears the query through the
                    // effect above.
                    IconButton(onClick = { searchVisible = !searchVisible }) {
                        Icon(Icons.Filled.Search, contentDescription = "Search", tint = textSecondaryColor())
                    }
                    IconButton(onClick = { sortSheetVisible = true }) {
                        Icon(Icons.Filled.MoreVert, contentDescription = "Sort", tint = textSecondaryColor())
                    }
                }
                if (searchVisible) {
                    // Each keystroke goes straight to setSearchQuery. The field displays the view
                    // model's query, so typed text shows only once it flows back through
                    // searchQuery.
                    OutlinedTextField(
                        value = searchQuery,
                        onValueChange = { serverListViewModel.setSearchQuery(it) },
                        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                        singleLine = true
                    )
                }
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each chip is compared to the selected category by equality. Tapping the
                    // active chip just selects the same category again.
                    categories.forEach { category ->
                        GroupHeader(
                            title = category.name,
                            expanded = category == selectedCategory,
                            color = accent,
                            onClick = { serverListViewModel.selectCategory(category) }
                        )
                    }
                }
                // The region row, including its spacer, is left out entirely when there are no
                // regions.
                if (regions.isNotEmpty()) {
                    Spacer(Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        regions.forEach { region ->
                            GroupHeader(
                                title = region,
                                expanded = region == selectedRegion,
                                color = accent,
                                onClick = { serverListViewModel.selectRegion(region) }
                            )
                        }
                    }
                }
            }
        }

        // The empty-state text depends on the query. With the query "tokyo" it reads No servers
        // match "tokyo"; with a blank query it reads No servers available.
        if (servers.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize().padding(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        tint = textMutedColor()
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = if (searchQuery.isNotBlank()) "No servers match \"$searchQuery\"" else "No servers available",
                        color = textSecondaryColor(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        } else {
            // One composable lambda renders a card in both the flat and the grouped layout, so the
            // lock and click rules are defined once.
            val serverItem: @Composable (Server) -> Unit = { server ->
                val locked = !isPremium && !trialActive && when (server.serverType) {
                    ServerType.VIP -> !hasVipAccess
                    ServerType.PRO -> !hasProAccess
                    else -> false
                }
                ServerCard(
                    server = server,
                    selected = selectedServer?.id == server.id,
                    locked = locked,
                    countryNames = countryNames,
                    accent = accent,
                    onToggleFavorite = { serverListViewModel.toggleFavorite(server.id) },
                    onClick = {
                        // A locked server gets the tier message of ServerTapAction and stays unselected.
                        if (locked) {
                            // The action is built with these arguments and invoked straight away,
                            // without changing the current selection.
                            ServerTapAction(false, context, server, true, viewModel, onQuickConnect).invoke()
                        } else {
                            // The selection always updates, and cards match it by id, so a new
                            // Server object with the same id still shows as selected. A connect
                            // starts only when no connection is active.
                            viewModel.selectServer(server)
                            if (!isConnectionActive) {
                                onQuickConnect(server)
                            }
                        }
                    }
                )
            }
            // Items carry no keys, so rows are identified by list position rather than by server
            // id across updates.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 10.dp, 16.dp, 10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // An empty grouping map means the sort mode defines no grouping, so the servers
                // are listed in the order the view model supplies.
                if (groupedServers.isEmpty()) {
                    items(servers) { server -> serverItem(server) }
                } else {
                    // Each group emits a header item followed by its servers, in the sorted key
                    // order of the map built above.
                    groupedServers.forEach { (group, groupServers) ->
                        item {
                            Text(
                                text = group,
                                modifier = Modifier.padding(top = 8.dp),
                                color = textSecondaryColor(),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        items(groupServers) { server -> serverItem(server) }
                    }
                }
            }
        }
    }

    // Choosing a mode stores it and closes the sheet; dismissing closes the sheet without a
    // change. The stored mode recomputes the grouping through its remember key.
    if (sortSheetVisible) {
        SortBottomSheet(
            selected = sortMode,
            accent = accent,
            onSelect = { mode ->
                serverListViewModel.setNodeSortMode(mode)
                sortSheetVisible = false
            },
            onDismiss = { sortSheetVisible = false }
        )
    }
}

/**
 * Bottom sheet listing every GroupMode. The radio of the currently active mode is filled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SortBottomSheet(
    selected: GroupMode,
    accent: Color,
    onSelect: (GroupMode) -> Unit,
    onDismiss: () -> Unit
) {
    // The sheet background follows the theme mode, using the same surface colours as the screen
    // header.
    val containerColor = when (LocalAppThemeMode.current) {
        AppThemeMode.LIGHT -> LightColors.surface
        AppThemeMode.DARK -> DarkColors.surface
        else -> SurfaceColors.surface
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = containerColor,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 12.dp)
                .navigationBarsPadding()
        ) {
            Text(
                "Sort & Group Servers",
                color = textPrimaryColor(),
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
            Spacer(Modifier.height(16.dp))
            // The options appear in GroupMode declaration order, the same positions that decide
            // the grouping in ServerListScreen.
            GroupMode.entries.forEach { mode ->
                SortOptionItem(
                    title = mode.title,
                    subtitle = mode.subtitle,
                    selected = selected == mode,
                    accent = accent,
                    onClick = { onSelect(mode) }
                )
                Spacer(Modifier.height(8.dp))
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Draws one option row with a title, a subtitle and a radio button. The row and the radio share
 * the same onClick, so tapping either selects the mode.
 */
@Composable
fun SortOptionItem(
    title: String,
    subtitle: String,
    selected: Boolean,
    accent: Color,
    onClick: () -> Unit
) {
    val themeMode = LocalAppThemeMode.current
    // A selected option gets an accent tint whose strength depends on the theme mode, plus an
    // accent border. Unselected options use the theme's card colours.
    val background = if (selected) {
        when (themeMode) {
            AppThemeMode.LIGHT -> accent.copy(alpha = 0.1f)
            AppThemeMode.DARK -> accent.copy(alpha = 0.16f)
            else -> accent.copy(alpha = 0.15f)
        }
    } else {
        when (themeMode) {
            AppThemeMode.LIGHT -> LightColors.card
            AppThemeMode.DARK -> DarkColors.card
            else -> SurfaceColors.card
        }
    }
    val borderColor = if (selected) {
        accent
    } else {
        when (themeMode) {
            AppThemeMode.LIGHT -> LightColors.cardBorder
            AppThemeMode.DARK -> DarkColors.cardBorder
            else -> SurfaceColors.cardBorder
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(background)
            .border(1.dp, borderColor, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = if (selected) accent else textPrimaryColor(),
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = subtitle,
                color = textSecondaryColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = accent,
                unselectedColor = outlineColor()
            )
        )
    }
}
