/*
 * Keeps one app-wide view of the VPN connection as state flows for connection state, selected
 * server, traffic stats and active config, and drives the tunnel from them. connect publishes the
 * server and config and then runs ConnectCoroutine on the IO dispatcher. disconnect stops the
 * V2Ray core, asks VpnTunnelService to stop and resets every flow. A broadcast receiver registered
 * at construction turns the V2Ray core's status broadcasts into state changes, traffic numbers, a
 * tier-expiry check and the connected notification. buildConfig and loadCertProfile prepare
 * OpenVPN text and certificate content, and several paths write the same state, so each writer
 * checks the current state first.
 */
package xyz.belrovia.app.tunnel.manager

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import dev.belrovia.lib.v2raycore.utils.AppConfigs
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import app.vpn.runnable.VpnNotifications
import app.data.preferences.UserPreferencesManager
import app.logging.AppLogTree
import app.logging.ConnectCoroutine
import app.logging.HealthCheckCoroutine
import app.logging.LogCategory
import app.logging.TrafficStats2
import dev.belrovia.lib.v2raycore.V2rayController
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.domain.model.VpnConfig
import xyz.belrovia.app.tunnel.service.VpnTunnelService
import xyz.belrovia.app.util.ISVCrypto

/**
 * As a singleton it registers its broadcast receiver once, in init, against the application
 * context.
 */
@Singleton
class VpnConnectionManager @Inject constructor(
    @ApplicationContext val context: Context,
    val notificationManager: VpnNotifications,
    val userPreferencesManager: UserPreferencesManager,
) {
    /**
     * connect, disconnect, updateState and the receiver all write this flow, while outside readers
     * get it read-only.
     */
    private val _connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Disconnected)
    val connectionStateFlow: StateFlow<ConnectionState> = _connectionState.asStateFlow()
    /**
     * Returns the same flow as connectionStateFlow.
     */
    val connectionState: StateFlow<ConnectionState> get() = connectionStateFlow

    /**
     * Unlike the connection state this flow is public and mutable. The receiver reads it to name
     * the connected server, and both disconnect paths reset it to null.
     */
    val selectedServer = MutableStateFlow<Server?>(null)
    val selectedServerFlow: StateFlow<Server?> = selectedServer.asStateFlow()

    /**
     * Replaced on every V2RAY_CONNECTED broadcast and reset to a fresh TrafficStats2 on
     * disconnect.
     */
    val trafficState = MutableStateFlow(TrafficStats2())
    val trafficFlow: StateFlow<TrafficStats2> = trafficState.asStateFlow()

    private val _vpnConfig = MutableStateFlow<VpnConfig?>(null)
    val configFlow: StateFlow<VpnConfig?> = _vpnConfig.asStateFlow()
    val config: StateFlow<VpnConfig?> get() = configFlow

    /**
     * connect sets this from server.protocol and disconnect clears it. The receiver starts the
     * health-check job only while it equals V2RAY.
     */
    var protocol: Protocol? = null

    /**
     * emitLog sends to logCallback and to every entry of logListeners, while processLogCallback
     * only gets the receiver's process-disconnected message.
     */
    var logCallback: ((String, String) -> Unit)? = null
    var processLogCallback: ((String, String) -> Unit)? = null
    /**
     * Runs at the start of connect unless the call is a preconnect.
     */
    var preDisconnectHook: (() -> Unit)? = null
    /**
     * The copy-on-write list lets listeners be added or removed while emitLog is iterating over
     * it.
     */
    val logListeners = CopyOnWriteArrayList<(String, String) -> Unit>()

    private val v2rayReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing or unrecognised STATE extra becomes null, which falls to the else branch
            // and is ignored.
            val state = intent?.extras?.getSerializable("STATE") as? AppConfigs.V2RAY_STATES
            when (state) {
                AppConfigs.V2RAY_STATES.V2RAY_CONNECTING -> {
                    // A late CONNECTING broadcast cannot pull the state back to Connecting while a
                    // disconnect or reconnect is in progress.
                    if (_connectionState.value !is ConnectionState.Disconnecting &&
                        _connectionState.value !is ConnectionState.Disconnected &&
                        _connectionState.value !is ConnectionState.Reconnecting
                    ) {
                        _connectionState.value = ConnectionState.Connecting()
                    }
                }

                AppConfigs.V2RAY_STATES.V2RAY_CONNECTED -> {
                    // Broadcasts that arrive after a disconnect has begun or finished are dropped,
                    // so they cannot bring back Connected.
                    if (_connectionState.value is ConnectionState.Disconnecting) return
                    if (_connectionState.value is ConnectionState.Disconnected) return

                    // With no selected server, a placeholder V2Ray server with an empty host and
                    // port 0 is shown.
                    val serverToUse = selectedServer.value
                        ?: Server(
                            name = "V2Ray",
                            host = "",
                            port = 0,
                            protocol = Protocol.V2RAY,
                            country = "Unknown",
                            countryCode = "UN"
                        )
                    _connectionState.value = ConnectionState.Connected(serverToUse)

                    val durationStr = intent?.getStringExtra("DURATION") ?: "00:00:00"
                    val upload = intent?.getLongExtra("UPLOAD_TOTAL", 0) ?: 0L
                    val download = intent?.getLongExtra("DOWNLOAD_TOTAL", 0) ?: 0L

                    // DURATION arrives as "HH:mm:ss"
                    var durationSeconds = 0L
                    // Example: "01:02:03" gives 3600 + 120 + 3 = 3723 seconds. A non-numeric part
                    // makes toLong throw, and a string without three parts is skipped, and both
                    // leave the duration at 0.
                    try {
                        val parts = durationStr.split(":")
                        if (parts.size == 3) {
                            durationSeconds =
                                parts[0].toLong() * 3600 + parts[1].toLong() * 60 + parts[2].toLong()
                        }
                    } catch (e: Exception) {
                    }

                    val currentStats = trafficState.value
                    // connectedSince is counted back from now, so 3723 seconds gives now minus
                    // 3,723,000 ms. latency carries over from the previous stats.
                    val newStats = TrafficStats2(
                        bytesIn = download,
                        bytesOut = upload,
                        duration = durationSeconds,
                        latency = currentStats.latency,
                        connectedSince = System.currentTimeMillis() - (1000L * durationSeconds)
                    )
                    trafficState.value = newStats

                    // The health check starts once per session. Later CONNECTED broadcasts find
                    // tunnelJob set and skip this block, while a disconnect clears it so the next
                    // session starts a new one.
                    if (tunnelJob == null && protocol == Protocol.V2RAY) {
                        tunnelJob?.cancel()
                        tunnelJob = CoroutineScope(Dispatchers.IO).launch {
                            // Runs for the lifetime of the V2Ray session; cancelled on disconnect
                            HealthCheckCoroutine(this@VpnConnectionManager).run(this)
                            // After HealthCheckCoroutine.run returns, the job stays alive and
                            // polls once a second while the state remains Connected.
                            while (isActive && _connectionState.value is ConnectionState.Connected) {
                                delay(1000)
                            }
                        }
                    }

                    context?.let { ctx ->
                        val vipExp = runBlocking { userPreferencesManager.vipExpiry.first() ?: 0L }
                        val proExp = runBlocking { userPreferencesManager.proExpiry.first() ?: 0L }
                        val currentTier = runBlocking { userPreferencesManager.currentTier.first() ?: "" }
                        val now = System.currentTimeMillis()
                        // PRO counts as expired only if an expiry was set and has passed. The
                        // fallback tier is VIP when vipExp is still in the future, otherwise
                        // BASIC.
                        if (currentTier.uppercase() == "PRO" && proExp > 0 && now > proExp) {
                            // PRO expired: fall back to VIP if still valid, else BASIC
                            CoroutineScope(Dispatchers.IO).launch {
                                userPreferencesManager.updateTier(if (vipExp > now) "VIP" else "BASIC")
                                // A server with a null serverType counts as BASIC, so only a PRO
                                // server is dropped here.
                                if ((serverToUse.serverType ?: ServerType.BASIC) == ServerType.PRO) {
                                    disconnect()
                                    notificationManager.showProExpiredNotification()
                                }
                            }
                            // Returning here skips the connected notification for this broadcast,
                            // while the tier update and any disconnect run in the launched
                            // coroutine.
                            return
                        }
                        // Unlike PRO, a VIP tier with no expiry set (vipExp 0) counts as expired.
                        if (currentTier.uppercase() == "VIP" && (vipExp <= 0 || now > vipExp)) {
                            // VIP expired: reset to BASIC
                            CoroutineScope(Dispatchers.IO).launch {
                                userPreferencesManager.setTier("BASIC")
                                userPreferencesManager.setVipExpiry(0L)
                                if ((serverToUse.serverType ?: ServerType.BASIC) == ServerType.VIP) {
                                    disconnect()
                                    notificationManager.showVipExpiredNotification()
                                }
                            }
                            return
                        }

                        // The notification is rebuilt on each CONNECTED broadcast and posted under
                        // NOTIFICATION_ID, so it replaces the previous one instead of stacking.
                        val notification = notificationManager.buildConnectedNotification(
                            serverToUse.name,
                            newStats.formatDuration(),
                            TrafficStats2.format(download),
                            TrafficStats2.format(upload),
                            vipExp,
                            proExp,
                            currentTier
                        )
                        val manager =
                            ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        manager.notify(NOTIFICATION_ID, notification)
                    }
                }

                AppConfigs.V2RAY_STATES.V2RAY_DISCONNECTED -> {
                    // The job is cleared before the Reconnecting check, so a reconnect still ends
                    // the old session's health check.
                    tunnelJob?.cancel()
                    tunnelJob = null
                    // During a reconnect the old core's disconnect is expected, so state, server
                    // and stats are left for the new connection.
                    if (_connectionState.value is ConnectionState.Reconnecting) return
                    val wasConnected = _connectionState.value is ConnectionState.Connected
                    val wasConnecting = _connectionState.value is ConnectionState.Connecting
                    // A drop while Connected is only reported through processLogCallback. The
                    // state stays Connected, and the server and stats are kept.
                    if (wasConnected && _connectionState.value !is ConnectionState.Disconnecting) {
                        processLogCallback?.invoke("V2RAY", "V2Ray process disconnected")
                        return
                    }
                    // Reached from Connecting, Disconnecting, Disconnected and other states: it
                    // clears the server, stats and notification.
                    _connectionState.value = ConnectionState.Disconnected
                    selectedServer.value = null
                    val s = TrafficStats2()
                    trafficState.value = s
                    try {
                        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(
                            NOTIFICATION_ID
                        )
                    } catch (e: Exception) {
                    }
                    // wasConnecting was captured before the reset above, so it still reflects the
                    // earlier state.
                    if (wasConnecting) {
                        emitLog("V2RAY", "Disconnected during connection")
                    }
                }

                else -> {}
            }
        }
    }

    init {
        // The action name is built from this app's package name, so it only matches broadcasts
        // aimed at this package.
        val filter = IntentFilter(context.packageName + ".V2RAY_CONNECTION_INFO_ISV")
        // From API 33 an export flag is required. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(v2rayReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            context.registerReceiver(v2rayReceiver, filter)
        }
    }

    /**
     * The health-check job for the current V2Ray session. The receiver creates it, while connect
     * and disconnect null it so the next CONNECTED broadcast starts a fresh one.
     */
    var tunnelJob: Job? = null

    // Rewrites an OpenVPN config to the given remote/proto and comments out unsupported options
    fun buildConfig(data: String, host: String, port: Int, protocol: String): String {
        // lines() splits on both \n and \r\n, and the output is joined with \n only. Example:
        // "remote a 1194\nproto tcp\nconnect-retry 5" with b, 443, udp gives "remote b 443\nproto
        // udp\n# connect-retry 5".
        val lines = data.lines()
        val result = mutableListOf<String>()

        val incompatible = listOf(
            "client-cert-not-required",
            "management-query-proxy",
            "connect-retry",
            "resolv-retry",
            "management-external-key"
        )

        var hasRemote = false
        var hasProto = false

        for (line in lines) {
            val trimmed = line.trim()

            // Commented remote or proto lines pass through unchanged and do not count as present.
            if (trimmed.startsWith("#") || trimmed.startsWith(";")) {
                result.add(line)
                continue
            }

            // The options are matched by prefix, so a longer option such as connect-retry-max is
            // commented out too.
            if (incompatible.any { trimmed.startsWith(it) }) {
                result.add("# $line")
                continue
            }

            // Every matching remote line is rewritten, so a config with several remotes ends up
            // with duplicates of the same target. The trailing space keeps options such as
            // remote-cert-tls out.
            if (trimmed.startsWith("remote ") && !trimmed.startsWith("remote-random")) {
                result.add("remote $host $port")
                hasRemote = true
                continue
            }
            if (trimmed.startsWith("proto ")) {
                result.add("proto $protocol")
                hasProto = true
                continue
            }

            result.add(line)
        }

        // A missing remote or proto directive is appended at the end of the config.
        if (!hasRemote) result.add("remote $host $port")
        if (!hasProto) result.add("proto $protocol")

        return result.joinToString("\n")
    }

    // Unwraps a cert profile entry: optional {"content": ...} wrapper and up to 5 "enc:" layers
    private fun extractContent(raw: Any?): String {
        if (raw == null) return ""

        // A JSONObject yields its content field. A JSON-looking string yields its content field,
        // or the trimmed string itself if it has no such field or fails to parse. Any other type
        // uses toString.
        var content = when (raw) {
            is JSONObject -> raw.optString("content", "")
            is String -> {
                val trimmed = raw.trim()
                if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
                    try {
                        JSONObject(trimmed).optString("content", trimmed)
                    } catch (_: Exception) {
                        trimmed
                    }
                } else {
                    trimmed
                }
            }

            else -> raw.toString()
        }.trim()

        var iterations = 0
        // Each "enc:" layer is passed to ISVCrypto.decrypt. The loop stops after five layers, or
        // when decrypt returns unchanged or empty text, keeping the last non-empty value.
        while (content.startsWith("enc:") && iterations < 5) {
            val decoded = ISVCrypto.decrypt(content).trim()
            if (decoded == content || decoded.isEmpty()) break
            content = decoded
            iterations++
        }

        // The decrypted text may itself be a {"content": ...} wrapper. Its inner value is
        // unwrapped up to five more layers and returned even if empty, while a parse failure or a
        // missing key returns the outer content.
        if (content.startsWith("{") && content.endsWith("}")) {
            try {
                val obj = JSONObject(content)
                if (obj.has("content")) {
                    val inner = obj.optString("content", "").trim()
                    var innerContent = inner
                    var innerIterations = 0
                    while (innerContent.startsWith("enc:") && innerIterations < 5) {
                        val decoded = ISVCrypto.decrypt(innerContent).trim()
                        if (decoded == innerContent || decoded.isEmpty()) break
                        innerContent = decoded
                        innerIterations++
                    }
                    return innerContent
                }
            } catch (_: Exception) {}
        }

        return content
    }

    /**
     * If the previous state was Connected or Reconnecting, it stops the core and the service
     * first. It then waits 500 ms after Reconnecting or 200 ms otherwise before starting. A
     * preconnect skips the hook and the Connecting state.
     */
    suspend fun connect(server: Server, config: VpnConfig?, isPreconnect: Boolean) {
        if (!isPreconnect) {
            preDisconnectHook?.invoke()
        }

        var prevState = connectionStateFlow.value
        val needsDisconnect =
            prevState is ConnectionState.Connected || prevState is ConnectionState.Reconnecting
        if (needsDisconnect) {
            try {
                // Failures while stopping are swallowed, so the new connection attempt still goes
                // ahead.
                withContext(Dispatchers.IO) {
                    V2rayController.StopV2ray(context)
                }
            } catch (_: Exception) {}
            try {
                val stopIntent = Intent(context, VpnTunnelService::class.java)
                stopIntent.action = "xyz.belrovia.app.ACTION_DISCONNECT"
                context.startService(stopIntent)
            } catch (_: Exception) {}
            delay(if (prevState is ConnectionState.Reconnecting) 500 else 200)
        }
        
        if (!isPreconnect) {
            _connectionState.value = ConnectionState.Connecting()
        }
        // The server and config are published before the tunnel starts, so the receiver's
        // CONNECTED handling shows this server.
        selectedServer.value = server
        _vpnConfig.value = config

        // Records the protocol, clears the job and starts the tunnel (ConnectCoroutine).
        withContext(Dispatchers.IO) {
            if (server != null && config != null) {
                protocol = server.protocol
                // Clearing the job here lets the first CONNECTED broadcast of the new session
                // start its own health check.
                tunnelJob = null
                ConnectCoroutine(config, server, this@VpnConnectionManager)()
            }
        }
    }

    /**
     * The state becomes Disconnecting first, so any CONNECTING or CONNECTED broadcast arriving
     * meanwhile is ignored. The state becomes Disconnected only after the core and service stop
     * requests.
     */
    suspend fun disconnect() {
        AppLogTree.log(LogCategory.APP, "Disconnecting VPN")
        _connectionState.value = ConnectionState.Disconnecting
        
        // Don't cancel the job we may be running in
        if (tunnelJob != coroutineContext[Job]) {
            tunnelJob?.cancel()
        }
        // The field is cleared even when the job was not cancelled, so the next session's
        // CONNECTED broadcast starts a new job.
        tunnelJob = null

        try {
            withContext(Dispatchers.IO) {
                V2rayController.StopV2ray(context)
            }
        } catch (_: Exception) {}
        // Also stop the foreground service
        try {
            val stopIntent = Intent(context, VpnTunnelService::class.java)
            stopIntent.action = "xyz.belrovia.app.ACTION_DISCONNECT"
            context.startService(stopIntent)

        } catch (_: Exception) {}

        protocol = null
        _vpnConfig.value = null

        // Disconnected is published before the server and stats are reset, so a collector reacting
        // to it may briefly still see the old server.
        _connectionState.value = ConnectionState.Disconnected

        try {
            val nm =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            nm?.cancel(NOTIFICATION_ID)
        } catch (_: Exception) {}
        AppLogTree.log(LogCategory.APP, "Disconnected")

        selectedServer.value = null
        trafficState.value = TrafficStats2()
    }

    /**
     * Profiles are searched in this order: cached_cloud_bundle.json, then settings.json in
     * filesDir, then the bundled asset. Each is checked under settings.certProfiles or a top-level
     * certProfiles. An out-of-range index falls back to 0, so index 5 with 3 profiles uses entry
     * 0.
     */
    fun loadCertProfile(index: Int): String {
        var type = ""

        try {
            val cachedFile = File(context.filesDir, "cached_cloud_bundle.json")
            if (cachedFile.exists() && cachedFile.length() > 0) {
                try {
                    val cachedJson = JSONObject(cachedFile.readText())
                    var profiles: JSONArray? = null
                    val settings = if (cachedJson.has("settings")) cachedJson.getJSONObject("settings") else null
                    if (settings != null && settings.has("certProfiles")) {
                        profiles = settings.getJSONArray("certProfiles")
                    } else if (cachedJson.has("certProfiles")) {
                        profiles = cachedJson.getJSONArray("certProfiles")
                    }
                    if (profiles != null && profiles.length() > 0) {
                        val safeIndex = when {
                            index >= 0 && index < profiles.length() -> index
                            else -> 0
                        }
                        val certData = profiles.opt(safeIndex)
                        val result = extractContent(certData)
                        // A blank result or any parse error in the cached bundle falls through to
                        // the settings file.
                        if (result.isNotBlank()) return result
                    }
                } catch (_: Exception) {}
            }


            val file = File(context.filesDir, "settings.json")
            val jsonStr = if (file.exists() && file.length() > 0) {
                file.readText()
            } else {
                // The bundled asset is used when the local settings.json is missing or empty.
                val inputStream = context.assets.open("settings.json")
                inputStream.bufferedReader().use { it.readText() }
            }

            val json = JSONObject(jsonStr)

            var profilesArr: JSONArray? = null
            val settings = if (json.has("settings")) json.getJSONObject("settings") else null

            if (settings != null && settings.has("certProfiles")) {
                profilesArr = settings.getJSONArray("certProfiles")
            } else if (json.has("certProfiles")) {
                profilesArr = json.getJSONArray("certProfiles")
            }

            if (profilesArr != null && profilesArr.length() > 0) {
                val safeIndex = when {
                    index < 0 || index >= profilesArr.length() -> 0
                    else -> index
                }
                val certData = profilesArr.opt(safeIndex)
                type = extractContent(certData)
            }
        } catch (e: Exception) {
            // Any failure in the fallback path returns what type holds at that point instead of
            // throwing.
            return type
        }

        return type
    }

    /**
     * Only writes an ERROR entry under the CORE category and does not change the connection state.
     */
    fun handleConnectionError(protocol: String, message: String) =
        AppLogTree.addEntry(LogCategory.CORE, "$protocol: $message", android.util.Log.ERROR)

    fun emitLog(protocol: String, data: String) {
        logCallback?.invoke(protocol, data)
        logListeners.forEach { it.invoke(protocol, data) }
    }

    /**
     * A log line is written only on a transition into Connected or Disconnected, so repeating the
     * same state does not log twice. Other states are written without logging.
     */
    fun updateState(newState: ConnectionState) {
        val oldState = _connectionState.value
        if (newState is ConnectionState.Connected && oldState !is ConnectionState.Connected) {
            AppLogTree.log(LogCategory.APP, "Connected")
        } else if (newState is ConnectionState.Disconnected && oldState !is ConnectionState.Disconnected) {
            AppLogTree.log(LogCategory.APP, "Disconnected")
        }
        _connectionState.value = newState
    }

    private companion object {
        /**
         * The same ID is used to post the connected notification in the receiver and to cancel it
         * in both disconnect paths.
         */
        const val NOTIFICATION_ID = 1001
    }

}
