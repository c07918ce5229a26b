/*
 * Holds the home screen's state as flows and runs its actions: connecting, choosing servers and
 * tweaks, importing and sharing protocol configs, applying cloud config bundles and account calls.
 * Collectors started in init copy values from the preferences store, the server database and the
 * VPN manager into the mutable flows. The derived flows (filtered servers, current server, plan
 * type, current protocol config) are combined from those and shared eagerly in viewModelScope, so
 * each holds a value before the UI reads it. User actions write a mutable flow at once and then
 * persist to DataStore on Dispatchers.IO, so the screen updates before the store write ends.
 * Connecting sets the isConnecting and isDisconnecting flags and then hands over to
 * startConnectionCoroutine, which gets its VpnConfig from buildVpnConfig.
 */
package xyz.belrovia.app.ui.screens.home

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AppUpdateHelper
import app.ads.FallbackAppUpdate
import app.api.ApiService
import app.callback.parseTweakProfiles
import app.data.preferences.DailyRewardsResetter
import app.data.preferences.SetCustomProtocolConfigsAction
import app.data.preferences.SetImportedProtocolsAction
import app.data.preferences.SetLastTweakIdAction
import app.data.preferences.SetLockedProtocolsAction
import app.data.preferences.SetNicknameAction
import app.data.preferences.SetProtocolAuthorMessagesAction
import app.data.preferences.SetSelectedProtocolCoroutine
import app.data.preferences.UserPreferencesManager
import app.data.preferences.dataStore
import app.data.servers.AuthRepositoryImpl
import app.data.servers.ServerRepositoryImpl
import app.toast.ToastManager
import app.ui.home.AppAnnouncement
import app.ui.home.ConfigChangeListener
import app.ui.home.ConnectionWatchdog
import app.ui.home.ServerCategory
import app.ui.home.ServerFilter
import app.ui.home.TierExpiryCheck
import app.ui.home.UpdateServerCredentialsJob
import app.ui.home.loadInitialConfigs
import app.ui.home.startConnectionCoroutine
import app.ui.home.tierExpiryCheck
import app.v2ray.V2rayTunnel
import app.vpn.runnable.VpnNotifications
import com.google.gson.Gson
import domain.ConnectionStateUseCase
import domain.DisconnectUseCase
import domain.ServersUseCase
import java.io.File
import java.lang.ref.WeakReference
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import xyz.belrovia.app.data.remote.api.model.LeaderboardEntry
import xyz.belrovia.app.data.remote.api.model.SetNicknameRequest
import xyz.belrovia.app.data.remote.api.model.SharedConfigPayload
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.GlobalAppConfig
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.TunnelMode
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.domain.model.TweakProfile
import xyz.belrovia.app.domain.model.V2RayNetwork
import xyz.belrovia.app.domain.model.V2RaySubProtocol
import xyz.belrovia.app.domain.model.VpnConfig
import xyz.belrovia.app.domain.model.defaultConfig
import xyz.belrovia.app.tunnel.manager.VpnConnectionManager
import xyz.belrovia.app.ui.screens.splash.parseServers
import xyz.belrovia.app.ui.screens.splash.replaceKeepingFavorites

/**
 * The home screen's view model, built by ViewModelComponentImpl (case 3). Its state is filled by
 * the collectors of this package, started in init; connecting runs in startConnectionCoroutine.
 * [serverRepository] is the preferences store (its helpers read the tier, expiries and choices
 * under that name); [settingsRepository] is the server database.
 */
class HomeViewModel(
    val serversUseCase: ServersUseCase,
    val disconnectUseCase: DisconnectUseCase,
    val connectVpnUseCase: ConnectionStateUseCase,
    val vpnConnectionManager: VpnConnectionManager,
    val serverRepository: UserPreferencesManager,
    val settingsRepository: ServerRepositoryImpl,
    val authRepository: AuthRepositoryImpl,
    val notifications: VpnNotifications,
    val apiService: ApiService,
    @JvmField val context: Context,
) : ViewModel() {

    /**
     * Decodes with ignoreUnknownKeys, so stored or shared JSON that has extra fields still parses.
     * The same codec writes the per-protocol maps to DataStore and reads ProtocolConfig and
     * GlobalAppConfig back, so both sides share one format.
     */
    val configCodec = Json { ignoreUnknownKeys = true }
    /**
     * Read directly for force_update, latest_app_version, app_update_url and
     * last_shown_announcement_id; configChangeListener is registered on this same instance in
     * init.
     */
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("isv_worker_prefs", Context.MODE_PRIVATE)
    /**
     * loadGlobalConfig reads this bundle's "settings" object first, and refreshServers passes the
     * file to CloudCacheReloadAction.
     */
    val cachedBundleFile = File(context.filesDir, "cached_cloud_bundle.json")
    /**
     * Kept in a field because onCleared needs the same instance to unregister it, and the field
     * keeps it reachable while it is registered, since SharedPreferences holds its listeners only
     * weakly.
     */
    private val configChangeListener = ConfigChangeListener(this)
    /**
     * Weak, so the view model outliving a destroyed activity does not keep that activity in
     * memory.
     */
    private var attachedActivity: WeakReference<Activity>? = null

    // Servers: the stored list, the user's choice (ids -1 auto and -2 best included) and the tweak.
    val selectedTunnelModesState = MutableStateFlow<List<Server>>(emptyList())
    /**
     * Set by selectServer before anything is persisted, so the screen shows the pick at once;
     * ServerHostResolver collects it on IO.
     */
    val selectedServerOverrideState = MutableStateFlow<Server?>(null)
    /**
     * Holds the chosen tweak. Null means no tweak: filteredServersFlow then shows every server,
     * and buildVpnConfig uses only server and predefined values.
     */
    val rewardState = MutableStateFlow<TweakProfile?>(null)
    /**
     * When true and the current protocol config has its override flag set, buildVpnConfig takes
     * the saved config instead of the list server.
     */
    val torrentOnlyState = MutableStateFlow(false)
    val searchQueryState = MutableStateFlow("")

    /** With a tweak chosen, only the servers of its protocol. */
    val filteredServersFlow: StateFlow<List<Server>> = combine(selectedTunnelModesState, rewardState) { list, tweak ->
        if (tweak == null) list else list.filter { it.protocol == Protocol.fromString(tweak.protocol) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The server the home screen shows. */
    val currentServer: StateFlow<Server?> = combine(
        vpnConnectionManager.selectedServerFlow, selectedServerOverrideState, vpnConnectionManager.connectionStateFlow,
    ) { server, chosen, state -> SelectServerCombiner()(server, chosen, state) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * The use case is called once, at construction, and this field keeps the flow it returns.
     */
    val connectionState: StateFlow<ConnectionState> = connectVpnUseCase()

    // The connect attempt in progress; the server being connected is [selectedServer].
    var selectedServer: Server? = null
    /**
     * Cancelled by disconnect, which leaves activeRequest as it is.
     */
    var pendingRequest: Job? = null
    /**
     * The job launched by onVpnPermissionGranted.
     */
    var activeRequest: Job? = null
    val pendingProtocols: MutableSet<Long> = mutableSetOf()
    var isConnecting = false
    var isDisconnecting = false
    var retryCount = 0
    var failureCount = 0
    /**
     * One emission can wait in the buffer, so an emit does not suspend while the collector is
     * busy.
     */
    val interstitialRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    // Protocols
    val selectedProtocol = MutableStateFlow(Protocol.OVPN)
    /**
     * Per-protocol saved configs, filled from the store by ProtocolConfigsCollector and written
     * back by saveProtocolConfigsToPreferences.
     */
    val protocolConfigs = MutableStateFlow<Map<Protocol, ProtocolConfig>>(emptyMap())
    /**
     * Starts from OVPN's default config, which matches selectedProtocol's initial OVPN until the
     * first combine.
     */
    val protocolConfig: StateFlow<ProtocolConfig> = combine(selectedProtocol, protocolConfigs) { p, configs ->
        CurrentProtocolConfigCombiner()(p, configs)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Protocol.OVPN.defaultConfig())
    /**
     * Despite its name, holds which protocols carry an imported config (see
     * saveImportedProtocols).
     */
    val protocolEnabled = MutableStateFlow<Map<Protocol, Boolean>>(emptyMap())
    /**
     * Despite its name, holds which protocols carry a locked import (see saveLockedProtocols).
     */
    val hostTypeFilterState = MutableStateFlow<Map<Protocol, Boolean>>(emptyMap())
    /**
     * Despite its name, holds each protocol's author message from an import; applyImportedConfig
     * adds or removes entries.
     */
    val ovpnConfigsFlow = MutableStateFlow<Map<Protocol, String>>(emptyMap())

    // Account: tier, expiries and the device restriction.
    val proEnabled: StateFlow<Boolean> = serverRepository.isDeviceRestrictedFlow.map { it == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * 0 until the store emits its first value; the same holds for proExpiry below.
     */
    val vipExpiry: StateFlow<Long> = serverRepository.vipExpirationTimestampFlow.stateIn(viewModelScope, SharingStarted.Eagerly, 0L)
    val proExpiry: StateFlow<Long> = serverRepository.proExpirationTimestampFlow.stateIn(viewModelScope, SharingStarted.Eagerly, 0L)
    /**
     * A null stored tier counts as BASIC. UserTierContinuation combines the tier, both expiries
     * and the device restriction into a single plan name, which starts as BASIC; isPremium,
     * hasVipAccess and selectServer read it.
     */
    val planType: StateFlow<String> = combine(
        serverRepository.userTierFlow.map { it ?: "BASIC" }, vipExpiry, proExpiry, proEnabled, UserTierContinuation(),
    ).stateIn(viewModelScope, SharingStarted.Eagerly, "BASIC")
    /**
     * Uses only the tier and the PRO expiry, with a null tier passed as an empty string; unlike
     * planType, it does not read the device restriction.
     */
    val hasProAccess: StateFlow<Boolean> = combine(serverRepository.userTierFlow, proExpiry) { tier, expiry ->
        ProActiveCheck()(tier ?: "", expiry)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Example: planType "PRO" makes this and hasVipAccess true; "VIP" makes only hasVipAccess
     * true; "BASIC" makes both false.
     */
    val isPremium: StateFlow<Boolean> = planType.map { it == "PRO" }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val hasVipAccess: StateFlow<Boolean> = planType.map { it == "VIP" || it == "PRO" }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /** The app has no trial: nothing ever sets this. */
    val trialActive: StateFlow<Boolean> = MutableStateFlow(false)
    /**
     * The same flow object as selectedTunnelModesState, exposed read-only and not narrowed by the
     * chosen tweak.
     */
    val allServers: StateFlow<List<Server>> get() = selectedTunnelModesState
    /**
     * Reduces the favourite servers from the database to their ids, so a lookup is a plain set
     * test.
     */
    val favoriteIds: StateFlow<Set<Long>> = settingsRepository.getFavorites().map { list -> list.map { it.id }.toSet() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    /**
     * A missing nickname shows as an empty string.
     */
    val nickname: StateFlow<String> = serverRepository.nicknameFlow.map { it ?: "" }.stateIn(viewModelScope, SharingStarted.Eagerly, "")
    /**
     * Cache for loadLeaderboard, which returns it without a network call while it is non-empty.
     */
    val leaderboard = MutableStateFlow<List<LeaderboardEntry>>(emptyList())
    val isLeaderboardLoading = MutableStateFlow(false)
    val isRefreshingVip = MutableStateFlow(false)

    // Stored choices of the server and tweak sheets.
    val lastServerFilter: StateFlow<ServerFilter> = FilterFlowCollector(serverRepository.lastServerFilterFlow.map { it ?: "" })
        .stateIn(viewModelScope, SharingStarted.Eagerly, ServerFilter.ALL)
    /**
     * Null stored values become an empty string before TierFlowCollector maps them; the flow
     * starts at COUNTRY.
     */
    val lastServerCategory: StateFlow<ServerCategory> = TierFlowCollector(serverRepository.lastServerCategoryFlow.map { it ?: "" })
        .stateIn(viewModelScope, SharingStarted.Eagerly, ServerCategory.COUNTRY)
    /**
     * LastTweakCountryCombiner picks between the last tweak country and the preferred country; the
     * flow starts at null.
     */
    val lastTweakCountry: StateFlow<String?> = combine(serverRepository.lastTweakCountryFlow, serverRepository.preferredCountryFlow) { a, b ->
        LastTweakCountryCombiner()(a, b)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Cloud config: announcement, update, tweaks and global settings.
    @JvmField val announcement = MutableStateFlow<AppAnnouncement?>(null)
    /**
     * Filled only by the fallback in prepareVpn.
     */
    @JvmField val updateDialogState = MutableStateFlow<FallbackAppUpdate?>(null)
    /**
     * Read once, synchronously, at construction from the shared preferences file.
     */
    val forceUpdate = MutableStateFlow(sharedPreferences.getBoolean("force_update", false))
    val latestAppVersion = MutableStateFlow(sharedPreferences.getString("latest_app_version", "") ?: "")
    /**
     * Replaced by saveTweaks and by applyCloudConfigJson when the bundle holds at least one tweak.
     */
    val _tweakProfilesState = MutableStateFlow<List<TweakProfile>>(emptyList())
    val _tweakVersion = MutableStateFlow("")
    val _tweakNotes = MutableStateFlow("")
    val _filterFlow = MutableStateFlow<List<String>>(emptyList())
    val _globalConfigState = MutableStateFlow(GlobalAppConfig())
    /**
     * Tweak id to TCP connect time in ms, or -1 for a failed connect; filled by
     * pingProfilesSequentially.
     */
    val tweakLatencies = MutableStateFlow<Map<Long, Long>>(emptyMap())

    /**
     * Each collector runs in its own coroutine in viewModelScope, so all run concurrently and stop
     * when the view model is cleared.
     */
    init {
        sharedPreferences.registerOnSharedPreferenceChangeListener(configChangeListener)
        viewModelScope.launch { serverRepository.selectedProtocolFlow.collect(ProtocolCollector(this@HomeViewModel)) }
        viewModelScope.launch { serverRepository.customProtocolConfigsFlow.map { it ?: "" }.collect(ProtocolConfigsCollector(this@HomeViewModel)) }
        viewModelScope.launch { serverRepository.importedProtocolsFlow.map { it ?: "" }.collect(ProtocolEnabledCollector(this@HomeViewModel)) }
        viewModelScope.launch { serverRepository.lockedProtocolIdsFlow.map { it ?: "" }.collect(HostTypeFilterCollector(this@HomeViewModel)) }
        viewModelScope.launch { serverRepository.protocolAuthorMessagesFlow.map { it ?: "" }.collect(OvpnConfigsCollector(this@HomeViewModel)) }
        viewModelScope.launch { serverRepository.isCustomSetupEnabledFlow.map { it == true }.collect(FlagCollector(this@HomeViewModel)) }
        viewModelScope.launch {
            // The last server id is read once, before the server list is collected, so later store
            // changes to it do not affect this selection. A missing id becomes -1.
            val lastId = serverRepository.lastServerIdFlow.first() ?: -1L
            serversUseCase().collect(ServerSelectionCollector(this@HomeViewModel, lastId))
        }
        viewModelScope.launch { filteredServersFlow.collect(ServerListCollector(this@HomeViewModel)) }
        // Runs on Dispatchers.IO, so whatever the resolver does for each picked server stays off
        // the main thread.
        viewModelScope.launch(Dispatchers.IO) { selectedServerOverrideState.collect(ServerHostResolver(this@HomeViewModel)) }
        // A fresh Ref.ObjectRef is a mutable holder that the collector keeps across emissions.
        viewModelScope.launch { connectionState.collect(ConnectionStateCollector(this@HomeViewModel, Ref.ObjectRef())) }
        viewModelScope.launch {
            // Connection state and traffic are paired by ConnectionStatsCombiner; the Ref holders
            // carry the collector's own values from one emission to the next.
            combine(connectionState, vpnConnectionManager.trafficFlow, ConnectionStatsCombiner())
                .collect(ConnectionStatsCollector(Ref.ObjectRef(), Ref.BooleanRef(), this@HomeViewModel))
        }
        viewModelScope.launch {
            // Re-runs SubscriptionTierCollector whenever either expiry or the tier changes, with a
            // null tier read as BASIC.
            combine(vipExpiry, proExpiry, serverRepository.userTierFlow.map { it ?: "BASIC" }, SubscriptionTupleBuilder())
                .collect(SubscriptionTierCollector(this@HomeViewModel))
        }
        viewModelScope.launch {
            // Any change to the Custom Setup flag, the protocol, the imported markers or the
            // current config produces a new combined value, which goes to LogEnabledCollector.
            combine(torrentOnlyState, selectedProtocol, protocolEnabled, protocolConfig, ProtocolEnabledCombiner(this@HomeViewModel))
                .collect(LogEnabledCollector)
        }
        // Premium (an unexpired PRO tier) keeps ads off, as IsvApplication's premium collector does.
        viewModelScope.launch { combine(serverRepository.userTierFlow, serverRepository.proExpirationTimestampFlow) { tier, expiry -> ProActiveCheck()(tier ?: "", expiry) }.collect { ApplyFlagAction()(it) } }
        // Both initial loads run on IO alongside the collectors above, so they may finish before
        // or after the first values reach the UI.
        viewModelScope.launch(Dispatchers.IO) { loadInitialConfigs() }
        // The finally block in loadVipInfo clears isRefreshingVip even if this first load fails.
        viewModelScope.launch(Dispatchers.IO) { loadVipInfo(false) }
    }

    /**
     * viewModelScope cancels the collectors by itself; only the preferences listener has to be
     * removed by hand.
     */
    override fun onCleared() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(configChangeListener)
    }

    // ---- Connecting ----

    suspend fun startConnection(clearExcluded: Boolean) {
        // Setting both flags before the work starts means a later disconnect call, which sets them
        // the other way round, wins.
        isConnecting = true
        isDisconnecting = false
        // Runs in the caller's coroutine, so cancelling the caller's job (for example
        // activeRequest) cancels the connect.
        startConnectionCoroutine(this, clearExcluded)
    }

    fun onVpnPermissionGranted() {
        // The job is kept in activeRequest, so it can be found or cancelled after the permission
        // result.
        activeRequest = viewModelScope.launch(Dispatchers.IO) { startConnection(false) }
    }

    fun disconnect() {
        // The flags are flipped first, so a connect still running sees the disconnect.
        isDisconnecting = true
        isConnecting = false
        pendingRequest?.cancel()
        // The use case runs in a new coroutine, so disconnect returns at once.
        viewModelScope.launch { disconnectUseCase() }
    }

    /** Starts the store's update flow; without it the update dialog shows the store page. */
    fun prepareVpn(activity: Activity) {
        // The lambda runs only when the helper calls it back. It builds the dialog state from the
        // stored version, the stored update URL (or, when that is blank, the store page for this
        // package) and the force flag.
        AppUpdateHelper.requestAppUpdate(activity, forceUpdate.value) {
            updateDialogState.value = FallbackAppUpdate(
                latestAppVersion.value,
                sharedPreferences.getString("app_update_url", "").orEmpty()
                    .ifBlank { "https://play.google.com/store/apps/details?id=" + activity.packageName },
                forceUpdate.value,
            )
        }
    }

    fun attachActivity(activity: Activity) {
        // Replaces any earlier activity; only a weak reference is held.
        attachedActivity = WeakReference(activity)
    }

    /**
     * Suspends for as long as ConnectionWatchdog.run does.
     */
    suspend fun connectionWatchdog(server: Server) = ConnectionWatchdog(this, server).run()

    suspend fun buildVpnConfig(server: Server): VpnConfig {
        // Read once, so a tweak change during this call does not mix two tweaks into one config.
        val tweak = rewardState.value
        // Custom Setup with an override server (StartConnectionCoroutine's override branch): the saved config's
        // protocol, server, credentials and fields replace the list server's and the tweak's (below).
        val saved = protocolConfig.value.takeIf { torrentOnlyState.value && hasConfigOverride(it) }
        // Example: with Custom Setup on, an SSH config with overrideServer set and an OVPN list
        // server, the protocol is SSH and the config comes from the saved branch below.
        val protocol = if (saved != null) selectedProtocol.value else server.protocol
        // The server's own credentials when custom auth is on, else the settings' predefined ones.
        val custom = server.takeIf { it.customAuthEnabled && saved == null }
        // The predefined credentials for the resulting protocol; with a saved override, that is
        // the selected protocol, not the server's.
        val predefined = _globalConfigState.value.predefinedCredentials.let {
            when (protocol) { Protocol.SSH -> it.ssh; Protocol.OVPN -> it.openvpn; Protocol.HYSTERIA -> it.hysteria; Protocol.V2RAY -> it.v2ray }
        }
        // Fallback order per field: uuid takes the tweak's, then the predefined one; Hysteria obfs
        // takes the server's custom value, then the tweak's, then the predefined one; ovpnProto
        // takes the server's, then the tweak's, then tcp; certIndex takes the server's, then the
        // tweak's, then 0; both Mbps values default to 2. The tunnel mode matches the tweak's text
        // against a mode's name (any case) or its display name; no match gives DIRECT. The app
        // filter values come from the store's current values through first(), so this call
        // suspends.
        val config = VpnConfig(
            server = server,
            protocol = protocol,
            tunnelMode = TunnelMode.entries.firstOrNull { it.name.equals(tweak?.tunnelMode, true) || it.displayName == tweak?.tunnelMode } ?: TunnelMode.DIRECT,
            username = custom?.customUsername ?: predefined?.username,
            password = custom?.customPassword ?: predefined?.password,
            privateKey = custom?.customPrivateKey ?: predefined?.privateKey,
            v2rayUuid = tweak?.uuid ?: predefined?.uuid,
            hysteriaAuth = custom?.customHysteriaAuth ?: predefined?.auth,
            hysteriaObfs = custom?.customHysteriaObfs ?: tweak?.obfs ?: predefined?.obfs,
            ovpnConfigText = server.configText,
            ovpnProto = server.ovpnProto ?: tweak?.proto ?: "tcp",
            certIndex = server.certIndex ?: tweak?.certIndex ?: 0,
            useCustomCert = server.useCustomCert == true,
            customCert = server.customCert,
            payload = tweak?.payload,
            sslPayload = tweak?.sslPayload,
            proxyHost = tweak?.proxyHost,
            proxyPort = tweak?.proxyPort,
            sni = tweak?.sni,
            useSsl = tweak?.useSsl ?: false,
            wsHost = tweak?.wsHost,
            wsPath = tweak?.wsPath,
            customDns = protocolConfig.value.customDns.ifBlank { null },
            appFilterEnabled = serverRepository.appFilterEnabled().first() == true,
            appFilterMode = serverRepository.appFilterModeFlow.first() ?: "EXCLUDE",
            appFilterPackages = serverRepository.appFilterPackagesFlow.first() ?: emptySet(),
            // The tweak's V2Ray, Hysteria and DNSTT fields, which ConnectCoroutine reads.
            v2raySubProtocol = V2RaySubProtocol.entries.firstOrNull { it.name.equals(tweak?.subProtocol, true) || it.label.equals(tweak?.subProtocol, true) },
            v2rayNetwork = V2RayNetwork.entries.firstOrNull { it.name.equals(tweak?.network, true) },
            v2rayAddress = tweak?.v2rayAddress,
            hysteriaAlpn = tweak?.alpn,
            hysteriaProtocol = tweak?.protocolVariant,
            hysteriaPortRange = tweak?.portRange,
            hysteriaUpMbps = tweak?.upMbps ?: 2,
            hysteriaDownMbps = tweak?.downMbps ?: 2,
            hysteriaConf = tweak?.hysteriaConf,
            dnsttNameserver = tweak?.dnsttNameserver,
            dnsttDomain = tweak?.dnsttDomain,
            dnsttPublicKey = tweak?.dnsttPublicKey,
        )
        // Example: or("", "bob") gives "bob", or("alice", "bob") gives "alice", and or("", null)
        // gives null.
        fun or(value: String, fallback: String?) = value.ifBlank { null } ?: fallback
        // The saved config's own host and port, with its protocol and without the list server's credentials.
        fun overridden(host: String, port: Int) = server.copy(host = host, port = port, protocol = protocol, customAuthEnabled = false)
        // Each saved type overwrites the base config's fields. A blank saved credential keeps the
        // base value through or(). For Hysteria, the auth is the override password, then the saved
        // auth, then the base value, and the port range is the override range, then the saved one.
        // hysteriaConf is set only when useCustomJson is true.
        return when (saved) {
            null -> config
            is ProtocolConfig.Ssh -> config.copy(
                server = overridden(saved.overrideHost, saved.overridePort),
                tunnelMode = saved.tunnelMode, username = or(saved.username, config.username), password = or(saved.password, config.password),
                privateKey = or(saved.privateKey, config.privateKey), payload = saved.payload, sslPayload = saved.sslPayload,
                proxyHost = saved.proxyHost, proxyPort = saved.proxyPort, sni = saved.sni, useSsl = saved.useSsl, wsHost = saved.wsHost,
                wsPath = saved.wsPath, dnsttNameserver = saved.dnsttNameserver, dnsttDomain = saved.dnsttDomain, dnsttPublicKey = saved.dnsttPublicKey,
            )
            is ProtocolConfig.OpenVpn -> config.copy(
                server = overridden(saved.overrideHost, saved.overridePort),
                tunnelMode = saved.tunnelMode, username = or(saved.overrideUsername, config.username), password = or(saved.overridePassword, config.password),
                ovpnConfigText = or(saved.configText, config.ovpnConfigText), ovpnProto = saved.proto, certIndex = saved.certIndex,
                useCustomCert = saved.useCustomCert, customCert = saved.customCert, payload = saved.payload, sslPayload = saved.sslPayload,
                proxyHost = saved.proxyHost, proxyPort = saved.proxyPort, sni = saved.sni, useSsl = saved.useSsl, wsHost = saved.wsHost,
                wsPath = saved.wsPath, dnsttNameserver = saved.dnsttNameserver, dnsttDomain = saved.dnsttDomain, dnsttPublicKey = saved.dnsttPublicKey,
            )
            is ProtocolConfig.V2Ray -> config.copy(
                server = overridden(saved.overrideHost, saved.overridePort),
                v2rayUuid = or(saved.uuid, config.v2rayUuid), useSsl = saved.tlsEnabled, allowInsecure = saved.allowInsecure,
                enableMux = saved.enableMux, muxConcurrency = saved.muxConcurrency, muxXudpConcurrency = saved.muxXudpConcurrency,
                handleQuic = saved.handleQuic,
                // The whole saved config (WireGuard keys, Shadowsocks method / password), which ConnectCoroutine uses as it is
                // (a blank uuid is written as [isv_uuid] and filled with v2rayUuid there).
                v2rayConfigJson = V2rayTunnel.ConfigBuilder.buildConfig(saved.copy(address = saved.overrideHost, port = saved.overridePort), config.customDns),
            )
            is ProtocolConfig.Hysteria -> config.copy(
                server = overridden(saved.overrideHost, saved.overridePort),
                hysteriaAuth = or(saved.overridePassword, or(saved.auth, config.hysteriaAuth)), hysteriaObfs = or(saved.obfs, config.hysteriaObfs),
                hysteriaUpMbps = saved.upMbps, hysteriaDownMbps = saved.downMbps, sni = saved.sni, hysteriaAlpn = saved.alpn,
                hysteriaProtocol = saved.protocol, allowInsecure = saved.insecure, hysteriaPortRange = or(saved.overridePortRange, saved.portRange),
                hysteriaConf = saved.customJsonConfig.takeIf { saved.useCustomJson },
            )
        }
    }

    /** The chosen tweak's port, else the server's own, else the protocol's default. */
    fun resolvePort(server: Server, tweak: TweakProfile?): Int =
        tweak?.port?.takeIf { it > 0 } ?: server.port ?: server.protocol.defaultPort

    /**
     * The when is exhaustive over the four subtypes, so a new ProtocolConfig subtype will not
     * compile here until it gets a branch.
     */
    fun hasConfigOverride(config: ProtocolConfig): Boolean = when (config) {
        is ProtocolConfig.Hysteria -> config.overrideServer
        is ProtocolConfig.OpenVpn -> config.overrideServer
        is ProtocolConfig.Ssh -> config.overrideServer
        is ProtocolConfig.V2Ray -> config.overrideServer
    }

    /** A failed or dropped connect: hands over to the auto server failover. */
    fun showConnectionFailure(server: Server?, reason: String) {
        // The continuation gets this new IO coroutine's scope and runs in it.
        viewModelScope.launch(Dispatchers.IO) { TriggerAutoFailoverContinuation(this@HomeViewModel, server, reason)(this) }
    }

    // ---- Servers and tweaks ----

    fun selectServer(server: Server) {
        // A device restriction overrides the plan: the user is treated as BASIC whatever planType
        // says.
        val tier = if (proEnabled.value) "BASIC" else planType.value.uppercase()
        // Example: with tier VIP, a VIP server is open and a PRO server is locked; with BASIC,
        // both are locked; FREE-type servers are never locked here.
        val locked = (server.serverType == ServerType.VIP && tier != "VIP" && tier != "PRO") ||
            (server.serverType == ServerType.PRO && tier != "PRO")
        if (locked) {
            // A locked server is neither shown as selected nor stored; only the locked
            // continuation runs, on Dispatchers.Main.
            viewModelScope.launch(Dispatchers.Main) { SelectServerLockedContinuation(server, this@HomeViewModel)(this) }
            return
        }
        // The override is set before the persisting continuation starts, so currentServer updates
        // at once.
        selectedServerOverrideState.value = server
        viewModelScope.launch(Dispatchers.IO) { SelectServerContinuation(server, this@HomeViewModel)(this) }
    }

    fun selectServer(index: Int) {
        // The index refers to the filtered list; an index out of range does nothing.
        filteredServersFlow.value.getOrNull(index)?.let { selectServer(it) }
    }

    suspend fun updateServer(server: Server) = UpdateServerCredentialsJob(this, server).run()

    fun selectTweak(profile: TweakProfile) {
        // The tweak is set in memory first, so filteredServersFlow updates before the id is
        // stored.
        rewardState.value = profile
        viewModelScope.launch(Dispatchers.IO) { context.dataStore.edit { SetLastTweakIdAction(it, profile.id).execute() } }
    }

    fun saveTweaks(tweaks: List<Any?>) {
        // Items that are not TweakProfile are dropped rather than rejected.
        _tweakProfilesState.value = tweaks.filterIsInstance<TweakProfile>()
    }

    /** Pings each tweak's proxy host in turn (TCP connect time) into [tweakLatencies]. */
    suspend fun pingProfilesSequentially(profiles: List<TweakProfile>) {
        // One profile at a time, so an unreachable host can hold up the next ones for up to the
        // 3-second timeout.
        for (profile in profiles) {
            // Profiles without a proxy host get no entry at all, not -1.
            val host = profile.proxyHost?.takeIf { it.isNotBlank() } ?: continue
            val start = System.currentTimeMillis()
            val ms = try {
                // A missing proxy port counts as 80; the socket is closed right after the connect.
                Socket().use { it.connect(InetSocketAddress(host, profile.proxyPort ?: 80), 3000) }
                System.currentTimeMillis() - start
            } catch (_: Exception) { -1L }
            // Adds or replaces only this profile's entry, so other results survive and a re-ping
            // overwrites the old one.
            tweakLatencies.update { it + (profile.id to ms) }
        }
    }

    // ---- Protocol configs ----

    fun saveProtocolConfigsToPreferences() {
        // Encoded on the calling thread before the launch, so the stored JSON is the map as it was
        // at this call.
        val json = configCodec.encodeToString(protocolConfigs.value)
        viewModelScope.launch(Dispatchers.IO) { context.dataStore.edit { SetCustomProtocolConfigsAction(it, json).execute() } }
    }

    fun resetProtocolDefaults(protocol: Protocol) {
        // Replaces the protocol's config with its default and then clears both its imported and
        // locked markers.
        protocolConfigs.value = protocolConfigs.value + (protocol to protocol.defaultConfig())
        saveProtocolConfigsToPreferences()
        saveImportedProtocols(protocolEnabled.value + (protocol to false))
        saveLockedProtocols(hostTypeFilterState.value + (protocol to false))
    }

    /** Marks which protocols hold an imported config (the picker's IMPORTED badge and reset) and stores the set. */
    private fun saveImportedProtocols(imported: Map<Protocol, Boolean>) {
        // Updated in memory before the write, so the picker's badge changes at once.
        protocolEnabled.value = imported
        val json = configCodec.encodeToString(imported)
        viewModelScope.launch(Dispatchers.IO) { context.dataStore.edit { SetImportedProtocolsAction(it, json).execute() } }
    }

    /** Marks which protocols hold a locked import (the editor shows only its reset) and stores the set. */
    private fun saveLockedProtocols(locked: Map<Protocol, Boolean>) {
        // Updated in memory before the write, so the editor switches at once.
        hostTypeFilterState.value = locked
        val json = configCodec.encodeToString(locked)
        viewModelScope.launch(Dispatchers.IO) { context.dataStore.edit { SetLockedProtocolsAction(it, json).execute() } }
    }

    /** Stores an imported config for its protocol, with its lock and author message, and selects it. */
    fun applyImportedConfig(protocol: Protocol, config: ProtocolConfig, locked: Boolean, message: String?) {
        // Overwrites any config the protocol already had.
        protocolConfigs.value = protocolConfigs.value + (protocol to config)
        // A null or blank message removes the protocol's old message instead of keeping it.
        ovpnConfigsFlow.value = if (message.isNullOrBlank()) ovpnConfigsFlow.value - protocol else ovpnConfigsFlow.value + (protocol to message)
        selectedProtocol.value = protocol
        saveProtocolConfigsToPreferences()
        saveImportedProtocols(protocolEnabled.value + (protocol to true))
        saveLockedProtocols(hostTypeFilterState.value + (protocol to locked))
        // Encoded after the update on the line above, so the stored messages include this import's
        // change.
        val messagesJson = configCodec.encodeToString(ovpnConfigsFlow.value)
        viewModelScope.launch(Dispatchers.IO) {
            context.dataStore.edit { SetProtocolAuthorMessagesAction(it, messagesJson).execute() }
            // Kept, as ProtocolCollector sets the stored protocol back on each store change.
            context.dataStore.edit(SetSelectedProtocolCoroutine(protocol.name))
        }
    }

    /** A shared config ([SharedConfig] JSON) as an [ImportedConfig]; null when it does not parse. */
    suspend fun parseImportedConfig(text: String): ImportedConfig? = try {
        // Any failure, whether bad Gson input, a failed ProtocolConfig decode or an exception from
        // Protocol.fromString, makes parseImportedConfig return null.
        val shared = Gson().fromJson(text, SharedConfig::class.java)
        ImportedConfig(
            Protocol.fromString(shared.protocol),
            configCodec.decodeFromString(ProtocolConfig.serializer(), shared.configJson),
            shared.locked,
            shared.expirationDays,
            shared.expirationTimestamp,
            shared.burnAfterRead,
            shared.message,
        )
    } catch (_: Exception) { null }

    /** The config shared under a cloud code. */
    suspend fun fetchImportedConfig(code: String): ImportedConfig? = try {
        // Network errors, and a response without configData, both give null.
        apiService.fetchSharedConfig(code).configData?.let { parseImportedConfig(it) }
    } catch (_: Exception) { null }

    /** Uploads a config as a [SharedConfig]; the result is its cloud code. */
    suspend fun uploadProtocolConfig(
        protocol: Protocol, config: ProtocolConfig, locked: Boolean, expiresAt: Long, burnAfterRead: Boolean, message: String,
    ): Result<String?> = runCatching {
        // burnAfterRead is sent as 1 or 0. configData is the full SharedConfig JSON, so the
        // receiver can pass it straight to parseImportedConfig.
        val payload = SharedConfigPayload(
            protocol = protocol.name, configData = sharedConfigJson(protocol, config, locked, expiresAt, burnAfterRead, message), expiresAt = expiresAt, burnAfterRead = if (burnAfterRead) 1 else 0,
        )
        // A failed upload becomes a failed Result instead of an exception.
        apiService.uploadSharedConfig(payload).shareCode
    }

    /** A config as [SharedConfig] JSON, what a cloud code serves and an .isc file holds. */
    fun sharedConfigJson(protocol: Protocol, config: ProtocolConfig, locked: Boolean, expiresAt: Long, burnAfterRead: Boolean, message: String): String =
        Gson().toJson(
            SharedConfig(
                protocol = protocol.name,
                locked = locked,
                configJson = configCodec.encodeToString(ProtocolConfig.serializer(), config),
                expirationTimestamp = expiresAt,
                burnAfterRead = burnAfterRead,
                message = message.ifBlank { null },
            ),
        )

    // ---- Cloud config ----

    suspend fun applyConfigJson(json: String, openDialog: Boolean, showToast: Boolean): Boolean =
        applyCloudConfigJson(JSONObject(json), openDialog, showToast)

    /** Applies a config bundle: its servers (replacing the stored list, keeping favourites), tweaks, settings and announcement. */
    suspend fun applyCloudConfigJson(root: JSONObject?, openDialog: Boolean, showToast: Boolean): Boolean {
        // A null root is the only case that returns false; a bundle with none of the keys below
        // still returns true.
        if (root == null) return false
        // The whole stored server list is replaced by the bundle's servers, with favourites kept
        // through replaceKeepingFavorites.
        root.optJSONArray("servers")?.let { settingsRepository.replaceKeepingFavorites(settingsRepository.parseServers(it)) }
        root.optJSONArray("tweaks")?.let { arr ->
            val tweaks = parseTweakProfiles(arr)
            // An empty tweaks array leaves the current tweaks and their latencies unchanged.
            if (tweaks.isNotEmpty()) {
                _tweakProfilesState.value = tweaks
                // The pings run in their own coroutine, so this method does not wait for them.
                viewModelScope.launch(Dispatchers.IO) { pingProfilesSequentially(tweaks) }
            }
        }
        // The whole global config is replaced by the decoded settings; a decode error propagates
        // to the caller.
        root.optJSONObject("settings")?.let { _globalConfigState.value = decodeGlobalConfig(it.toString()) }
        root.optJSONObject("announcement")?.let { a ->
            val id = a.optString("id", a.optString("title"))
            // Shown only if its id differs from the last shown id in preferences; this method does
            // not store the id.
            if (id != sharedPreferences.getString("last_shown_announcement_id", null)) {
                announcement.value = AppAnnouncement(
                    id, a.optString("title"), a.optString("message"),
                    a.optString("type").ifBlank { null }, a.optString("link_url", a.optString("linkUrl")).ifBlank { null },
                )
            }
        }
        // The toast needs the main thread, so this switches to Dispatchers.Main just for it.
        if (showToast) withContext(Dispatchers.Main) { ToastManager.show(context, "Configuration applied") }
        return true
    }

    fun loadCachedBundle() {
        // Runs on IO without waiting, so callers return before the reload ends.
        viewModelScope.launch(Dispatchers.IO) { ReloadStateAction(this@HomeViewModel).step() }
    }

    /**
     * Suspends until the reload of the cached bundle ends.
     */
    suspend fun refreshServers() = CloudCacheReloadAction(cachedBundleFile, this).step()

    /** The global settings: the cached bundle's, else settings.json from files, else the asset. */
    suspend fun loadGlobalConfig(): GlobalAppConfig = try {
        // Order: the cached bundle's settings object, then settings.json in filesDir, then the
        // bundled asset. Example: a cached bundle with no "settings" key falls through to the
        // file.
        val cached = if (cachedBundleFile.exists()) JSONObject(cachedBundleFile.readText()).optJSONObject("settings") else null
        val file = File(context.filesDir, "settings.json")
        val json = cached?.toString()
            ?: if (file.exists()) file.readText() else context.assets.open("settings.json").bufferedReader().use { it.readText() }
        decodeGlobalConfig(json)
    } catch (_: Exception) { GlobalAppConfig() }

    /**
     * The decoded config is passed through decrypted() before use, here and in
     * applyCloudConfigJson.
     */
    private fun decodeGlobalConfig(json: String) = configCodec.decodeFromString(GlobalAppConfig.serializer(), json).decrypted()

    // ---- Account ----

    private fun deviceId() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"

    fun login(username: String, password: String, onResult: (Boolean, String?) -> Unit) {
        // onResult is handed to LoginProAction, which runs on IO, so the callback is not on the
        // main thread unless that action switches to it.
        viewModelScope.launch(Dispatchers.IO) { LoginProAction(this@HomeViewModel, username, password, onResult).step() }
    }

    /** Reads the device's credit from the backend into the stored nickname, restriction and VIP expiry. */
    suspend fun refreshDeviceCredit(charged: Boolean) {
        // Any failure ends the refresh quietly, with nothing stored.
        val credit = try { apiService.getDeviceCredit(deviceId()) } catch (_: Exception) { return }
        // A blank or missing nickname leaves the stored one unchanged.
        credit.nickname?.takeIf { it.isNotBlank() }?.let { context.dataStore.edit { p -> SetNicknameAction(p, it).execute() } }
        // Only a positive expiry is saved, so 0 does not clear a stored one.
        if (credit.vipExpiryTimestamp > 0L) serverRepository.saveVipExpiration(credit.vipExpiryTimestamp)
    }

    /** Rolls the per-day reward values over to today. */
    suspend fun resetPendingState() {
        // Passes today's date, as formatted by UserPreferencesManager, to the resetter inside one
        // DataStore edit.
        context.dataStore.edit { DailyRewardsResetter(UserPreferencesManager.formatToday())(it) }
    }

    fun setRefreshingVip(refreshing: Boolean) {
        isRefreshingVip.value = refreshing
    }

    suspend fun loadVipInfo(force: Boolean) {
        // The finally clears the refreshing flag even on failure, and the exception still reaches
        // the caller.
        try { LoadAccountInfo(this).step() } finally { setRefreshingVip(false) }
    }

    /**
     * The current time is read once and passed in, so the whole check uses a single instant.
     */
    suspend fun onProPlanExpired() = TierExpiryCheck(this, System.currentTimeMillis()).run()

    /**
     * coroutineScope makes this call wait for any child coroutines the check starts.
     */
    suspend fun onVipPlanExpired() = coroutineScope { tierExpiryCheck(this@HomeViewModel)(this) }

    suspend fun loadLeaderboard(force: Boolean = false): List<LeaderboardEntry>? {
        // Example: with 10 cached entries and force false, the cache is returned without a network
        // call; force true always refetches.
        if (!force && leaderboard.value.isNotEmpty()) return leaderboard.value
        isLeaderboardLoading.value = true
        return try {
            apiService.fetchLeaderboard().leaderboard.also { leaderboard.value = it }
        } catch (_: Exception) {
            // A failure returns null and keeps the previous cache.
            null
        } finally {
            // Cleared in finally, so the loading state cannot stick after an error.
            isLeaderboardLoading.value = false
        }
    }

    suspend fun updateNickname(nickname: String): Boolean = try {
        // The device id falls back to "unknown" when the system returns none.
        val response = apiService.setNickname(SetNicknameRequest(deviceId = deviceId(), nickname = nickname))
        // Stores the nickname the server returns if it has one, else the requested one, and only
        // when the request succeeds.
        if (response.success) context.dataStore.edit { SetNicknameAction(it, response.nickname ?: nickname).execute() }
        response.success
    } catch (_: Exception) { false }

    companion object {
        @JvmStatic
        fun isOverrideServer(viewModel: HomeViewModel, config: ProtocolConfig): Boolean = viewModel.hasConfigOverride(config)
    }
}
