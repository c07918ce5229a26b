// Stand-in: part of the small working replacement of the outside library dev.belrovia.lib.v2raycore
// (not served). Runs one session of the stand-in core, keeps the connection state and sends the
// connection-info broadcasts the app listens to (<package>.V2RAY_CONNECTION_INFO_ISV).
package dev.belrovia.lib.v2raycore.core

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import dev.belrovia.lib.v2raycore.utils.AppConfigs
import dev.belrovia.lib.v2raycore.utils.AppConfigs.V2RAY_STATES

class V2rayCoreManager private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var context: Context? = null
    private var core: StandInCore? = null
    private var startedAt = 0L

    /** Milliseconds of the core's probe connect to the outbound server, once per session; null before. */
    @Volatile
    var connectedV2rayServerDelay: Long? = null
        private set

    val isV2rayCoreRunning: Boolean get() = core != null

    private val ticker = object : Runnable {
        override fun run() {
            if (core == null) return
            broadcast(V2RAY_STATES.V2RAY_CONNECTED)
            handler.postDelayed(this, 1000)
        }
    }

    /** Starts the core with [config]; false (and a DISCONNECTED broadcast) when it cannot run. */
    @Synchronized
    fun startCore(context: Context, config: AppConfigs.V2rayConfig): Boolean {
        stopCore()
        this.context = context.applicationContext
        broadcast(V2RAY_STATES.V2RAY_CONNECTING)
        val engine = try {
            StandInCore(config.json).also { it.start() }
        } catch (e: Exception) {
            broadcast(V2RAY_STATES.V2RAY_DISCONNECTED)
            return false
        }
        core = engine
        startedAt = System.currentTimeMillis()
        connectedV2rayServerDelay = null
        Thread({ measureDelay(engine) }, "v2ray-delay").start()
        handler.post(ticker)
        return true
    }

    @Synchronized
    fun stopCore() {
        val engine = core ?: return
        core = null
        handler.removeCallbacks(ticker)
        engine.stop()
        broadcast(V2RAY_STATES.V2RAY_DISCONNECTED)
    }

    fun inboundPort(protocol: String): Int = core?.inboundPort(protocol) ?: 0

    fun dnsServers(): List<String> = core?.dnsServers() ?: emptyList()

    private fun measureDelay(engine: StandInCore) = engine.probe { connectedV2rayServerDelay = it }

    private fun broadcast(state: V2RAY_STATES) {
        AppConfigs.V2RAY_STATE = state
        val ctx = context ?: return
        val seconds = if (state == V2RAY_STATES.V2RAY_CONNECTED) (System.currentTimeMillis() - startedAt) / 1000 else 0
        val intent = Intent(ctx.packageName + AppConfigs.V2RAY_CONNECTION_INFO)
            .setPackage(ctx.packageName)
            .putExtra("STATE", state)
            .putExtra("DURATION", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
            .putExtra("UPLOAD_TOTAL", core?.uplink?.get() ?: 0L)
            .putExtra("DOWNLOAD_TOTAL", core?.downlink?.get() ?: 0L)
        ctx.sendBroadcast(intent)
    }

    companion object {
        private val instance = V2rayCoreManager()

        @JvmStatic
        fun getInstance(): V2rayCoreManager = instance
    }
}
