/*
 * Builds the home tab as one composable that collects the view model's flows into local values,
 * keeps its sheet and panel flags in remembered MutableState holders, and draws the status card,
 * connect button, traffic, server and protocol widgets over an animated backdrop. Taps mostly flip
 * those flags or set section, and the sheets rendered after the main Box read them on the next
 * recomposition, so closing a sheet means resetting its flag. Connecting runs through
 * activity-result launchers that must be created before onConnect, which is handed them. Intents
 * from the activity's intentFlow are copied into pendingIntent, acted on, and the activity's copy
 * is then cleared. The composables below draw the gradient, the globe, the connect button, the
 * status text, the traffic rows with a 20-sample history, the server row and the protocol card.
 */
@file:JvmName("HomeScreenKt")

package app.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.data.preferences.SetSelectedProtocolCoroutine
import app.data.preferences.dataStore
import app.checker.NetworkTool
import app.logging.TrafficStats2
import app.theme.AppThemeMode
import app.theme.ButtonColors
import app.theme.gradientBottomColor
import app.theme.gradientTopColor
import app.ui.theme.sheetBackgroundColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import xyz.belrovia.app.worker.CloudConfigSyncWorker
import theme.LocalThemeMode
import xyz.belrovia.app.MainActivity
import xyz.belrovia.app.R
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.TweakProfile
import xyz.belrovia.app.domain.model.defaultConfig
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import xyz.belrovia.app.ui.screens.home.ImportedConfig
import kotlin.math.cos
import kotlin.math.sin

// Setters of the home screen's flags, called by its actions (Java calls them through HomeScreenKt).
/** The VIP access center. */
fun setToggleState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
/** The PRO access center. */
fun setDialogVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
/** The premium (upgrade) sheet. */
fun setUpgradeVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
/** The VIP time-remaining sheet. */
fun setFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
/** The support menu. */
fun setMenuShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }
/** A dialog opened from the support menu. */
fun setDialogShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * The home tab: connection card and connect button, state and timer, traffic, the selected server,
 * protocol and payload with the carrier chips, and the sheets opened from them, from the support
 * menu, from an announcement or an update, and from deep-link intents.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    viewModel: HomeViewModel,
    onOpenTether: () -> Unit,
    onShowList: (String) -> Unit,
    onOpenUsage: () -> Unit,
    toolNavigator: (NetworkTool, String?) -> Unit,
) {
    val context = LocalContext.current
    // Null when the context is not a MainActivity; every use below goes through a safe call or is
    // passed on as null, and the effects keyed on it still run once.
    val activity = context as? MainActivity
    val scope = rememberCoroutineScope()
    // Each flow becomes a delegated State, so any emission recomposes this whole function body and
    // all values below are re-read.
    val connectionState by viewModel.connectionState.collectAsState()
    val server by viewModel.currentServer.collectAsState()
    val protocol by viewModel.selectedProtocol.collectAsState()
    val protocolEnabled by viewModel.protocolEnabled.collectAsState()
    val protocolConfigs by viewModel.protocolConfigs.collectAsState()
    val lockedProtocols by viewModel.hostTypeFilterState.collectAsState()
    val tweak by viewModel.rewardState.collectAsState()
    val tweaks by viewModel._tweakProfilesState.collectAsState()
    val planType by viewModel.planType.collectAsState()
    val restricted by viewModel.proEnabled.collectAsState()
    val vipExpiry by viewModel.vipExpiry.collectAsState()
    val proExpiry by viewModel.proExpiry.collectAsState()
    val announcement by viewModel.announcement.collectAsState()
    val appUpdate by viewModel.updateDialogState.collectAsState()
    val forceUpdate by viewModel.forceUpdate.collectAsState()
    val servers by viewModel.filteredServersFlow.collectAsState()
    val lastFilter by viewModel.lastServerFilter.collectAsState()
    val lastCategory by viewModel.lastServerCategory.collectAsState()
    val tweakCountry by viewModel.lastTweakCountry.collectAsState()
    val traffic by viewModel.vpnConnectionManager.trafficFlow.collectAsState()
    // These two flows are collected with explicit starting values, null and 0, which hold until
    // their first emission.
    val carrier by viewModel.serverRepository.lastTweakCarrierFlow.collectAsState(null)
    val rewardsToday by viewModel.serverRepository.rewardsUnlockedTodayFlow.collectAsState(0L)
    val isConnected = connectionState is ConnectionState.Connected
    // Any transitioning state counts here, so isConnecting dims the button and, together with
    // isConnected, locks the protocol card.
    val isConnecting = connectionState.isTransitioning

    // Sheets and panels over the screen.
    val section = remember { mutableStateOf(HomeSection.NONE) }
    // True when the protocol editor was opened directly; closing the editor then goes to NONE
    // instead of back to the protocol picker (see the onBack lambda of editProtocol).
    val editorDirect = remember { mutableStateOf(false) }
    // Seeded with the selected protocol only on first composition; later changes of the selection
    // do not reach it, only the picker's edit callback rewrites it.
    val editedProtocol = remember { mutableStateOf(protocol) }
    val serverSheetVisible = remember { mutableStateOf(false) }
    val vipCenterVisible = remember { mutableStateOf(false) }
    val proCenterVisible = remember { mutableStateOf(false) }
    val upgradeVisible = remember { mutableStateOf(false) }
    val timeSheetVisible = remember { mutableStateOf(false) }
    val menuVisible = remember { mutableStateOf(false) }
    val updatesVisible = remember { mutableStateOf(false) }
    val whatsNewVisible = remember { mutableStateOf(false) }
    val toolsRequested = remember { mutableStateOf(false) }
    val importMode = remember { mutableStateOf(ImportMode.NONE) }
    // Text handed to ClipboardProtocolImporter when the PROTOCOL_IMPORT sheet opens;
    // ImportOptionHandler receives the holder so it can fill it first.
    val clipboardText = remember { mutableStateOf<String?>(null) }
    // This and shareConfig are both read with !! under PROTOCOL_SHARE, so that section may only be
    // set once both hold values.
    val shareProtocol = remember { mutableStateOf<Protocol?>(null) }
    val shareConfig = remember { mutableStateOf<ProtocolConfig?>(null) }
    // Decides what SERVER_CREDENTIALS shows: non-null opens that server's credentials sheet, null
    // opens the protocol editor.
    val credentialsServer = remember { mutableStateOf<Server?>(null) }
    // The config service's maintenance flag, as the splash stored it.
    val maintenanceState = remember { mutableStateOf(viewModel.sharedPreferences.getBoolean("maintenance_mode", false)) }
    // Filled by OrbitalStatusTimerLoop and substituted for the traffic duration on the status
    // card.
    val elapsedSeconds = remember { mutableStateOf(0L) }
    val pendingIntent = remember { mutableStateOf<Intent?>(null) }
    // Mirrors the latest connection state; SideEffect writes it after every successful
    // composition, so onConnect, which is remembered without connectionState as a key, can read
    // the current state through this holder instead of a value captured when it was built.
    val stateHolder = remember { mutableStateOf(connectionState) }
    SideEffect { stateHolder.value = connectionState }

    // Connect: the notification permission first, then the VPN permission.
    val vpnLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) viewModel.onVpnPermissionGranted()
    }
    // Called from two places: the notification grant callback and the connect action, so both
    // paths end in the same step.
    val onPermitted = MaintenanceCheckAction(context, scope, maintenanceState, vpnLauncher, viewModel) as () -> Unit
    // A grant goes on with the connect; a refusal leaves it, as without the permission.
    val notificationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) onPermitted() }
    // Import Config's file: read and imported by importConfigFromUri.
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), UriHandlerAction(scope, context, viewModel, 0) as (Uri?) -> Unit)
    // Rebuilt only when viewModel, activity or forceUpdate change; for example forceUpdate going
    // from false to true yields a new action carrying true, while everything else it captures
    // stays from the composition that built it.
    val onConnect = remember(viewModel, activity, forceUpdate) {
        ConnectClickAction(forceUpdate, context, activity, viewModel, notificationLauncher, onPermitted, stateHolder)
    }

    // Keyed on activity, so these three effects start once and restart only if the hosting
    // activity instance changes.
    LaunchedEffect(activity) { HomeActivityLaunchEffect(activity, viewModel) }
    LaunchedEffect(activity) { HomeAdCollector(viewModel, activity) }
    // Keyed on isConnected: each flip cancels the running loop and starts a new one with the new
    // flag.
    LaunchedEffect(isConnected) { OrbitalStatusTimerLoop(isConnected, elapsedSeconds)(this) }
    LaunchedEffect(activity) { activity?.intentFlow?.collect { pendingIntent.value = it } }
    LaunchedEffect(pendingIntent.value) {
        // Read before HomeIntentEffect runs, since that call is handed the pendingIntent holder
        // itself.
        val openHome = pendingIntent.value?.action == "xyz.belrovia.app.ACTION_OPEN_HOME"
        HomeIntentEffect(toolNavigator, pendingIntent, vipCenterVisible, proCenterVisible, serverSheetVisible, updatesVisible, whatsNewVisible, menuVisible)
        if (openHome) section.value = HomeSection.NONE
        // Clearing the activity's value makes the collector above push null into pendingIntent,
        // which reruns this effect with openHome false.
        if (pendingIntent.value != null) activity?.intentFlow?.value = null
    }
    LaunchedEffect(toolsRequested.value) {
        if (toolsRequested.value) {
            // Reset before navigating, so a later request from the menu turns the flag true again
            // and relaunches this effect.
            toolsRequested.value = false
            toolNavigator(NetworkTool.PINGER, null)
        }
    }

    // Layers from back to front: gradient, globe, scrolling content, then the support menu overlay
    // drawn last so it sits on top.
    Box(modifier = modifier.fillMaxSize()) {
        BackgroundGradient(isConnected, isConnecting, Modifier.fillMaxSize())
        // The globe turns three times faster when connected (0.6 against 0.2); it is drawn dark
        // for every theme mode other than LIGHT.
        GlobeBackdrop(Modifier.fillMaxWidth().height(320.dp), if (isConnected) 0.6f else 0.2f, isConnected, LocalThemeMode.current != AppThemeMode.LIGHT)
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Top bar: the support menu, the update banner, VIP and PRO.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Toggles, so a second tap on the same button closes the menu.
                IconButton(onClick = { setMenuShown(menuVisible, !menuVisible.value) }, modifier = Modifier.testTag("home_menu")) { MenuItems.menuItem() }
                Spacer(Modifier.weight(1f))
                // The banner exists only while an update is pending; the same value also shows the
                // update sheet further down.
                appUpdate?.let { update ->
                    Surface(
                        modifier = Modifier.clickable { viewModel.updateDialogState.value = update },
                        shape = RoundedCornerShape(6.dp),
                        color = ButtonColors.cardColor,
                        content = { UpdateBannerContent(update) },
                    )
                }
                IconButton(onClick = { setToggleState(vipCenterVisible, true) }) { MenuItems.vipBoostItem() }
                IconButton(onClick = { setDialogVisible(proCenterVisible, true) }) { MenuItems.proAccessItem() }
            }
            Spacer(Modifier.height(150.dp))
            // The card's timer shows elapsedSeconds rather than the duration the traffic flow
            // carries, swapped in through copy.
            ConnectionStatusCard(connectionState, traffic.copy(duration = elapsedSeconds.value), Modifier.fillMaxWidth())
            Spacer(Modifier.height(20.dp))
            // Drawn at 70 percent opacity while a connection is changing state.
            ConnectButton(connectionState, if (isConnecting) 0.7f else 1f, onConnect)
            Spacer(Modifier.height(20.dp))
            TrafficSection(isConnected, traffic, Modifier.fillMaxWidth())
            Spacer(Modifier.height(12.dp))
            ServerRow(server) { serverSheetVisible.value = true }
            Spacer(Modifier.height(8.dp))
            // Enabled only when neither connected nor connecting; the click lambda checks the same
            // condition again before opening the picker.
            ProtocolSettings(
                tweak, protocol, !isConnected && !isConnecting, protocolEnabled, tweaks.isNotEmpty(), isConnected, server,
                { if (!isConnected && !isConnecting) section.value = HomeSection.PROTOCOL }, Modifier.fillMaxWidth(),
            )
            // Payload and carrier chips.
            val carriers = remember(tweaks, tweakCountry) {
                // Example: tweaks in region X with carriers c1, c1 and one in region Y with c2
                // give [c1] for tweakCountry X and [c1, c2] for null, since distinct drops the
                // repeat.
                tweaks.filter { tweakCountry == null || it.effectiveRegion() == tweakCountry }.map { it.effectiveCarrier() }.distinct()
            }
            AnimatedVisibility(visible = carriers.isNotEmpty()) {
                AnimatedCarrierContent(
                    carrier?.ifEmpty { null },
                    { c -> viewModel.viewModelScope.launch(Dispatchers.IO) { selectTweakCarrier(viewModel, c) } },
                    carriers,
                )
            }
            if (tweaks.isNotEmpty()) {
                // Falls back to the prompt text when no payload is chosen; isSelected follows the
                // same null check.
                RegionChip(label = tweak?.name ?: "Select Payload", onClick = { section.value = HomeSection.TWEAK }, expanded = true, isSelected = tweak != null)
            }
            Spacer(Modifier.height(120.dp))
        }

        // The support menu drops down from the top bar.
        AnimatedVisibility(visible = menuVisible.value, modifier = Modifier.statusBarsPadding().padding(top = 48.dp, start = 12.dp)) {
            // The panel receives the flags it may set, including toolsRequested, which the effect
            // above turns into navigation.
            HomeAnimatedPanel(onOpenTether, onShowList, onOpenUsage, context, menuVisible, updatesVisible, whatsNewVisible, toolsRequested).run { invoke() }
        }
    }

    // Sheets.
    announcement?.let { a ->
        showAnnouncementSheet(a, AnnouncementDismissAction(viewModel, 0)) { url ->
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        }
    }
    // Dismissing nulls updateDialogState, which removes both this sheet and the top-bar banner at
    // once.
    appUpdate?.let { update ->
        UpdateDialogs.showUpdateSheet(
            update,
            { MultiPurposeAction(update.updateUrl, 1, context)() },
        ) { viewModel.updateDialogState.value = null }
    }
    // These flows are only collected while the sheet is open, as the collectors leave composition
    // with this branch.
    if (updatesVisible.value) {
        val global by viewModel._globalConfigState.collectAsState()
        val latest by viewModel.latestAppVersion.collectAsState()
        val prefs = viewModel.sharedPreferences
        // The versions the splash and the sync worker store, read again once a check ends.
        val checking = remember { mutableStateOf(false) }
        // Missing preference strings become empty strings rather than null.
        showUpdateSheet(
            prefs.getString("cached_server_version", "") ?: "", prefs.getString("cached_server_notes", "") ?: "", servers.size,
            prefs.getString("cached_tweak_version", "") ?: "", prefs.getString("cached_tweak_notes", "") ?: "", tweaks.size,
            global.version, global.releaseNotes, global, maintenanceState.value, latest,
            prefs.getString("min_app_version", "") ?: "", prefs.getString("app_update_url", "") ?: "", checking.value,
            { callback ->
                checking.value = true
                // Launched in the view model's scope, so the check finishes even if the sheet is
                // closed meanwhile; checking is reset before the callback.
                viewModel.viewModelScope.launch {
                    val stamp = prefs.getLong("config_updated_timestamp", 0L)
                    val ok = CloudConfigSyncWorker.checkUpdates(context, true)
                    checking.value = false
                    // Example: stamp 100 and a stored timestamp of 250 afterwards gives
                    // "Configuration updated"; still 100 gives "Configuration is up to date"; a
                    // failed check gives "Update check failed" regardless of the timestamp.
                    callback(ok, if (!ok) "Update check failed" else if (prefs.getLong("config_updated_timestamp", 0L) != stamp) "Configuration updated" else "Configuration is up to date")
                }
            },
            HomeJsonHandler(viewModel) as (String, (Boolean, String) -> Unit) -> Unit,
        ) { updatesVisible.value = false }
    }
    if (whatsNewVisible.value) WhatsNewSheet { whatsNewVisible.value = false }
    // Both selection paths close the sheet after their handler has run.
    if (serverSheetVisible.value) {
        // The remaining VIP time is computed when a server is picked: vipExpiry one minute ahead
        // gives 60000 ms, an expired one a negative value.
        ServerListScreen(
            servers, server, lastCategory, lastFilter, planType,
            { c -> viewModel.viewModelScope.launch { selectServerCategory(viewModel, c) } },
            { f -> viewModel.viewModelScope.launch { selectServerFilter(viewModel, f) } },
            { s -> ServerSelectionHandler(vipExpiry - System.currentTimeMillis(), viewModel, mutableStateOf(planType), vipCenterVisible, proCenterVisible, mutableStateOf<HomeSection?>(null))(s); serverSheetVisible.value = false },
            ServerActionCallback(viewModel, 0),
            { s -> ServerSetupLambda(credentialsServer, 0, section)(s); serverSheetVisible.value = false },
        ) { serverSheetVisible.value = false }
    }
    // Only one of these sheets can show at a time, since section holds a single value; NONE and
    // any other value draw nothing.
    when (section.value) {
        HomeSection.PROTOCOL -> ProtocolSheet(
            protocol, protocolConfigs, protocolEnabled,
            { p ->
                viewModel.selectedProtocol.value = p; section.value = HomeSection.NONE
                // Kept, as the view model reads it back at start (ProtocolCollector).
                viewModel.viewModelScope.launch(Dispatchers.IO) { context.dataStore.edit(SetSelectedProtocolCoroutine(p.name)) }
            },
            { p -> editedProtocol.value = p; editorDirect.value = false; section.value = HomeSection.SERVER_CREDENTIALS },
            protocolResetCallback(viewModel, context),
            ProtocolShareHandler(shareProtocol, shareConfig, section as MutableState<HomeSection?>),
            { importMode.value = ImportMode.IMPORT_OPTIONS },
        ) { section.value = HomeSection.NONE }
        // Going back returns to the protocol picker rather than closing everything.
        HomeSection.PROTOCOL_SHARE -> ProtocolImportSheet(shareProtocol.value!!, shareConfig.value!!, { section.value = HomeSection.PROTOCOL }, viewModel)
        // A long-pressed server's own credentials (ServerSetupLambda), else the protocol editor.
        HomeSection.SERVER_CREDENTIALS -> if (credentialsServer.value != null) {
            // Dismissing clears credentialsServer, so the next SERVER_CREDENTIALS opens the
            // protocol editor instead.
            showCredentialsSheet(credentialsServer.value!!, ServerUpdateLambda(viewModel, section, credentialsServer)) {
                section.value = HomeSection.NONE; credentialsServer.value = null
            }
        } else {
            val p = editedProtocol.value
            // A protocol with no saved config opens with its default one; a protocol absent from
            // lockedProtocols counts as unlocked.
            editProtocol(
                p, protocolConfigs[p] ?: p.defaultConfig(), lockedProtocols[p] == true, true,
                { section.value = if (editorDirect.value) HomeSection.NONE else HomeSection.PROTOCOL },
                ProtocolConfigUpdater(viewModel, editedProtocol, editorDirect, section),
                SaveProtocolAction(viewModel, editedProtocol, editorDirect, section) as () -> Unit,
            )
        }
        // Picking a payload runs the selection handler and then closes the sheet; the carrier
        // callback writes on the IO dispatcher like the chips above.
        HomeSection.TWEAK -> TweakSelectionSheet(
            tweaks, tweak, tweakCountry, carrier,
            { t -> TweakSelectionLambda(viewModel, importMode, 0)(t); section.value = HomeSection.NONE },
            HomeActionHandler(0, viewModel),
            { c -> viewModel.viewModelScope.launch(Dispatchers.IO) { selectTweakCarrier(viewModel, c) } },
        ) { section.value = HomeSection.NONE }
        else -> {}
    }
    // Import Config: the methods, then the paste / cloud code sheet (ImportOptionHandler picks the step).
    if (importMode.value == ImportMode.IMPORT_OPTIONS) {
        // skipPartiallyExpanded makes the sheet open at full height without a half-open stop.
        val sheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet({ importMode.value = ImportMode.NONE }, sheetState = sheet, containerColor = sheetBackgroundColor) {
            ImportSheetContent2(scope, sheet) { m ->
                importMode.value = ImportMode.NONE
                ImportOptionHandler(context, filePicker, importMode, scope, viewModel, clipboardText)(m)
            }
        }
    }
    if (importMode.value == ImportMode.PROTOCOL_IMPORT) {
        val sheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // pending and error are remembered inside this branch, so they start empty each time the
        // import sheet opens again.
        val pending = remember { mutableStateOf<ImportedConfig?>(null) }
        val error = remember { mutableStateOf<String?>(null) }
        // Keyed on Unit, so the clipboard text is parsed once per opening of this sheet.
        LaunchedEffect(Unit) { ClipboardProtocolImporter(clipboardText.value, viewModel, pending, error).run() }
        ModalBottomSheet({ importMode.value = ImportMode.NONE }, sheetState = sheet, containerColor = sheetBackgroundColor) {
            // The sheet closes after every completed import.
            val onImport = { p: Protocol, c: ProtocolConfig, locked: Boolean, message: String ->
                ProtocolImportCompletion(viewModel, context, section, pending).complete(p, c, locked, message)
                importMode.value = ImportMode.NONE
            }
            with(ImportSheetContent3(scope, sheet, { importMode.value = ImportMode.NONE }, viewModel, onImport, pending, remember { mutableStateOf("") }, error)) { invoke() }
        }
    }
    if (vipCenterVisible.value) {
        AnnouncementContent(
            viewModel, vipCenterVisible, mutableStateOf(planType), mutableStateOf(vipExpiry), mutableStateOf(System.currentTimeMillis()),
            mutableStateOf(rewardsToday.toInt()), mutableStateOf<Int?>(null), mutableStateOf(restricted),
        )
    }
    if (proCenterVisible.value) {
        // Collected only while the PRO center is open; both fall back to empty strings until they
        // emit.
        val proUser by viewModel.serverRepository.proUsernameFlow.collectAsState(null)
        val proDate by viewModel.serverRepository.proExpiryDateStrFlow.collectAsState(null)
        ProAccessCenter(
            planType.equals("PRO", true), proExpiry, System.currentTimeMillis(), proUser.orEmpty(), proDate.orEmpty(), restricted,
            { viewModel.viewModelScope.launch(Dispatchers.IO) { refreshProAccountJob(viewModel, true, null) } },
            { user, password, onResult -> viewModel.login(user, password, onResult) },
            { setUpgradeVisible(upgradeVisible, true) },
        ) { setDialogVisible(proCenterVisible, false) }
    }
    // Closing resets the flag the PRO center's upgrade action set.
    if (upgradeVisible.value) PremiumSheet(planType) { setUpgradeVisible(upgradeVisible, false) }
}

/** The screen's backdrop: the theme's gradient, tinted green while connected. */
@Composable
fun BackgroundGradient(isConnected: Boolean, isConnecting: Boolean, modifier: Modifier) {
    // Connected takes precedence over connecting when both flags are true; the tint is 10 percent
    // green or 8 percent amber.
    val tint = when {
        isConnected -> Color(0xFF4CAF50).copy(alpha = 0.10f)
        isConnecting -> Color(0xFFFFB74D).copy(alpha = 0.08f)
        else -> Color.Transparent
    }
    // The tint is a second background over the gradient, so it shifts the colours without
    // replacing them.
    Box(modifier = modifier.background(Brush.verticalGradient(listOf(gradientTopColor(), gradientBottomColor()))).background(tint))
}

/** The dotted globe behind the connect button; it turns at [speed] and glows while [highlighted]. */
@Composable
fun GlobeBackdrop(modifier: Modifier, speed: Float, highlighted: Boolean, dark: Boolean) {
    val transition = rememberInfiniteTransition(label = "globe")
    // One full turn of 2π radians; the duration is 60000 / speed ms, so 0.6 gives 100000 ms and
    // 0.2 gives 300000 ms, and the floor of 0.05 caps it at 1200000 ms and avoids dividing by
    // zero.
    val turn = transition.animateFloat(
        initialValue = 0f,
        targetValue = (2 * Math.PI).toFloat(),
        animationSpec = infiniteRepeatable(tween((60000 / speed.coerceAtLeast(0.05f)).toInt(), easing = LinearEasing), RepeatMode.Restart),
        label = "globeTurn",
    )
    val accent = ButtonColors.accentColor
    val ring = ButtonColors.secondaryText
    val glow = if (highlighted) Color(0xFF4CAF50) else accent
    // A fixed tilt of 0.35 radians, passed on as its cosine and sine.
    val tilt = 0.35f
    Canvas(modifier = modifier) {
        // The painter is built and invoked on every draw with the current turn value.
        RadialGlowPainter(
            -1f, glow, highlighted, dark, CoordinateTable.coordinatePairs, cos(tilt), sin(tilt),
            if (highlighted) 0.9f else 0.6f, glow, ring, accent, turn,
        )(this)
    }
}

/** The round connect button; a tap pulses it and runs [onClick]. */
@Composable
fun ConnectButton(state: ConnectionState, alpha: Float = 1f, onClick: () -> Unit) {
    val scope = rememberCoroutineScope()
    val pulse = remember { Animatable(1f) }
    val active = state is ConnectionState.Connected
    val busy = state.isTransitioning
    // Priority: connected green, then transitioning amber, then error red, else the accent colour.
    val color = when {
        active -> Color(0xFF4CAF50)
        busy -> Color(0xFFFFB74D)
        state is ConnectionState.Error -> Color(0xFFEF5350)
        else -> ButtonColors.accentColor
    }
    // Turns 360 degrees every 1200 ms; the ring using it is only drawn while busy.
    val spin = rememberInfiniteTransition(label = "connectRing").animateFloat(
        0f, 360f, infiniteRepeatable(tween(1200, easing = LinearEasing)), label = "connectRingAngle",
    )
    Box(
        modifier = Modifier
            .size(150.dp)
            .scale(pulse.value)
            .clip(CircleShape)
            .background(color.copy(alpha = 0.15f * alpha))
            .clickable {
                // The pulse runs in its own coroutine, so onClick is called at once without
                // waiting for the animation.
                scope.launch { ConnectPulseAnimation(pulse) }
                onClick()
            }
            .testTag("connect_button"),
        contentAlignment = Alignment.Center,
    ) {
        if (busy) {
            Canvas(Modifier.size(140.dp)) {
                rotate(spin.value) { CanvasGradientDrawer(color, color.copy(alpha = 0.6f))(this) }
            }
        }
        Canvas(Modifier.size(64.dp)) {
            DrawIconCallback(Brush.verticalGradient(listOf(color.copy(alpha = alpha), color.copy(alpha = 0.6f * alpha))), active)(this)
        }
    }
}

/** The state text and the session timer, with the connected server's name. */
@Composable
fun ConnectionStatusCard(state: ConnectionState, stats: TrafficStats2, modifier: Modifier) {
    // The when is exhaustive over the states; reconnecting shows its reason and an error shows its
    // own message.
    val (text, color) = when (state) {
        is ConnectionState.Connected -> "Connected" to Color(0xFF4CAF50)
        is ConnectionState.Connecting -> "Connecting…" to Color(0xFFFFB74D)
        is ConnectionState.Reconnecting -> "Reconnecting… (${state.reason})" to Color(0xFFFFB74D)
        is ConnectionState.Disconnecting -> "Disconnecting…" to Color(0xFFFFB74D)
        is ConnectionState.Error -> state.message to Color(0xFFEF5350)
        ConnectionState.Disconnected -> "Not Connected" to ButtonColors.secondaryText
    }
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text, color = color, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.testTag("connection_state"))
        Text(
            if (state is ConnectionState.Connected) stats.formatDuration() else "00:00:00",
            color = ButtonColors.secondaryText, fontSize = 14.sp, modifier = Modifier.testTag("connection_timer"),
        )
        if (state is ConnectionState.Connected) Text(state.server.name, color = ButtonColors.titleColor, fontSize = 12.sp)
    }
}

/** Bytes per second as text. */
@Composable
fun SpeedIndicator(bytesPerSecond: Long, modifier: Modifier) {
    // Appends "/s" to the formatted byte count.
    Text("${TrafficStats2.format(bytesPerSecond)}/s", modifier = modifier, color = ButtonColors.titleColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}

/** One traffic row: icon, title and subtitle, value and caption, and its sparkline of [items]. */
@Composable
fun TrafficStatsRow(
    title: String,
    subtitle: String,
    value: String,
    caption: String,
    iconRes: Int,
    color: Color,
    isSelected: Boolean,
    items: List<Float>,
    modifier: Modifier,
) {
    Row(modifier = modifier.padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        androidx.compose.material3.Icon(painterResource(iconRes), null, Modifier.size(20.dp), tint = color)
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = ButtonColors.titleColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = ButtonColors.secondaryText, fontSize = 10.sp)
        }
        // The sparkline gets the row's colour, its samples and the selected flag, in a 70 by 26 dp
        // area.
        Canvas(Modifier.width(70.dp).height(26.dp)) { SparklineDrawer(color, items, isSelected)(this) }
        Spacer(Modifier.width(10.dp))
        Column(horizontalAlignment = Alignment.End) {
            // Long values are cut with an ellipsis to stay on one line.
            Text(value, color = ButtonColors.titleColor, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(caption, color = ButtonColors.secondaryText, fontSize = 10.sp)
        }
    }
}

/** Download and upload: the speeds over the last samples, their totals, and the two-line chart. */
@Composable
fun TrafficSection(enabled: Boolean, stats: TrafficStats2, modifier: Modifier) {
    val down = remember { mutableStateListOf<Float>() }
    val up = remember { mutableStateListOf<Float>() }
    val last = remember { mutableStateOf(stats) }
    // Each new stats value adds the difference from the previous one: bytesIn going from 1000 to
    // 4000 adds 3000, while a drop, such as a counter reset, adds 0 through coerceAtLeast.
    LaunchedEffect(stats) {
        val prev = last.value
        down.add((stats.bytesIn - prev.bytesIn).coerceAtLeast(0).toFloat())
        up.add((stats.bytesOut - prev.bytesOut).coerceAtLeast(0).toFloat())
        // Keeps at most the 20 latest samples by dropping the oldest first.
        while (down.size > 20) down.removeAt(0)
        while (up.size > 20) up.removeAt(0)
        // Since last starts as the first stats value, the first sample added is always 0.
        last.value = stats
    }
    Surface(modifier = modifier, shape = RoundedCornerShape(16.dp), color = ButtonColors.cardColor, border = BorderStroke(1.dp, ButtonColors.borderColor)) {
        Column(Modifier.padding(14.dp)) {
            TrafficStatsRow(
                "Download", "Received", TrafficStats2.format(stats.bytesIn), "${TrafficStats2.format(down.lastOrNull()?.toLong() ?: 0)}/s",
                R.drawable.ic_speed, Color(0xFF4CAF50), enabled, down.toList(), Modifier.fillMaxWidth(),
            )
            TrafficStatsRow(
                "Upload", "Sent", TrafficStats2.format(stats.bytesOut), "${TrafficStats2.format(up.lastOrNull()?.toLong() ?: 0)}/s",
                R.drawable.ic_speed, Color(0xFF2196F3), enabled, up.toList(), Modifier.fillMaxWidth(),
            )
            if (enabled) {
                // The chart gets copies of both histories, so later changes to the state lists do
                // not alter the lists it was given.
                Canvas(Modifier.fillMaxWidth().height(70.dp).padding(top = 8.dp)) { DispatchLambda(ArrayList(down), 2, ArrayList(up))(this) }
            }
        }
    }
}

/** The chosen server; a tap opens the server list. */
@Composable
private fun ServerRow(server: Server?, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).testTag("home_server"),
        shape = RoundedCornerShape(14.dp),
        color = ButtonColors.cardColor,
        border = BorderStroke(1.dp, ButtonColors.borderColor),
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            androidx.compose.material3.Icon(painterResource(R.drawable.ic_globe), null, Modifier.size(20.dp), tint = ButtonColors.accentColor)
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text("Server", color = ButtonColors.secondaryText, fontSize = 10.sp)
                // With no server chosen the row reads "Auto" and the country text is empty.
                Text(server?.name ?: "Auto", color = ButtonColors.titleColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
            Text(server?.country.orEmpty(), color = ButtonColors.secondaryText, fontSize = 11.sp)
        }
    }
}

/**
 * The protocol card: the protocol (marked when its config is imported), the payload when tweaks are
 * offered, and the server it connects to; a tap opens the protocol picker while [enabled].
 */
@Composable
fun ProtocolSettings(
    tweak: TweakProfile?,
    protocol: Protocol,
    enabled: Boolean,
    imported: Map<Protocol, Boolean>,
    showTweak: Boolean,
    connected: Boolean,
    server: Server?,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    Surface(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick).testTag("home_protocol"),
        shape = RoundedCornerShape(14.dp),
        color = ButtonColors.cardColor,
        border = BorderStroke(1.dp, if (connected) Color(0xFF4CAF50) else ButtonColors.borderColor),
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            androidx.compose.material3.Icon(painterResource(protocolIconRes(protocol)), null, Modifier.size(20.dp), tint = ButtonColors.accentColor)
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text("Protocol", color = ButtonColors.secondaryText, fontSize = 10.sp)
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(protocol.displayName, color = ButtonColors.titleColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    // The badge shows only for a true entry; a protocol missing from the map gets
                    // none.
                    if (imported[protocol] == true) ProtocolPickerComposables.badgeContent()
                }
                if (showTweak) Text(tweak?.name ?: "No payload", color = ButtonColors.secondaryText, fontSize = 11.sp, maxLines = 1)
            }
            // Shows the server's own protocol, which can differ from the selected one shown on the
            // left.
            server?.let { Text(it.protocol.displayName, color = ButtonColors.secondaryText, fontSize = 11.sp) }
        }
    }
}
