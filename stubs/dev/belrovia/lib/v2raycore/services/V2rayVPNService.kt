// Stand-in: part of the small working replacement of the outside library dev.belrovia.lib.v2raycore
// (not served). The VPN_TUN mode service: opens the TUN interface (routes, DNS, per-app filter),
// runs the core and, when a tun2socks executable is installed, hands it the TUN descriptor.
package dev.belrovia.lib.v2raycore.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import dev.belrovia.lib.v2raycore.V2rayResources
import dev.belrovia.lib.v2raycore.core.V2rayCoreManager
import dev.belrovia.lib.v2raycore.utils.AppConfigs
import java.io.File
import java.io.FileDescriptor

class V2rayVPNService : VpnService() {
    private var tun: ParcelFileDescriptor? = null
    private var tun2socks: Process? = null
    private val sockPath: String get() = File(filesDir, "sock_path").absolutePath

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val command = intent?.getSerializableExtra(AppConfigs.SERVICE_COMMAND_EXTRA)
        val config = AppConfigs.V2RAY_CONFIG
        if (command == AppConfigs.V2RAY_SERVICE_COMMANDS.STOP_SERVICE || config == null) {
            stopAll()
            return START_NOT_STICKY
        }
        current = this
        startForeground(AppConfigs.NOTIFICATION_ID, notification(config.remark))
        if (!V2rayCoreManager.getInstance().startCore(this, config) || !establish(config)) {
            stopAll()
            return START_NOT_STICKY
        }
        Thread({ runTask(this) }, "v2ray-tun2socks").start()
        return START_STICKY
    }

    private fun establish(config: AppConfigs.V2rayConfig): Boolean {
        val builder = Builder().setSession(config.remark).setMtu(1500)
            .addAddress("26.26.26.1", 30).addRoute("0.0.0.0", 0)
        V2rayCoreManager.getInstance().dnsServers().forEach { runCatching { builder.addDnsServer(it) } }
        try {
            if (config.enableFilter && !config.disallowedApps) {
                config.apps.forEach { runCatching { builder.addAllowedApplication(it) } }
            } else {
                builder.addDisallowedApplication(packageName)
                if (config.enableFilter) config.apps.forEach { runCatching { builder.addDisallowedApplication(it) } }
            }
            tun = builder.establish()
        } catch (_: Exception) {
        }
        return tun != null
    }

    private fun notification(remark: String): Notification {
        val manager = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= 26) {
            manager?.createNotificationChannel(NotificationChannel(CHANNEL, AppConfigs.APPLICATION_NAME, NotificationManager.IMPORTANCE_LOW))
        }
        val builder = if (Build.VERSION.SDK_INT >= 26) Notification.Builder(this, CHANNEL) else Notification.Builder(this)
        return builder.setContentTitle(AppConfigs.APPLICATION_NAME).setContentText(remark)
            .setSmallIcon(if (AppConfigs.APPLICATION_ICON != 0) AppConfigs.APPLICATION_ICON else V2rayResources.drawable.ic_running)
            .setOngoing(true).build()
    }

    fun stopAll() {
        V2rayCoreManager.getInstance().stopCore()
        tun2socks?.destroy()
        tun2socks = null
        runCatching { tun?.close() }
        tun = null
        if (current === this) current = null
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onRevoke() = stopAll()

    override fun onDestroy() {
        if (current === this) stopAll()
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL = "v2ray_core_channel"

        @Volatile
        @JvmStatic
        var current: V2rayVPNService? = null
            private set

        /** Runs tun2socks (when installed) against the core's socks inbound, until it exits. */
        @JvmStatic
        fun runTask(service: V2rayVPNService) {
            service.tun ?: return
            val binary = listOf(File(service.applicationInfo.nativeLibraryDir ?: "", "libtun2socks.so"), File(service.filesDir, "libtun2socks"))
                .firstOrNull { it.canExecute() } ?: return
            File(service.sockPath).delete()
            service.tun2socks = try {
                ProcessBuilder(
                    binary.absolutePath, "--netif-ipaddr", "26.26.26.2", "--netif-netmask", "255.255.255.252",
                    "--socks-server-addr", "127.0.0.1:" + V2rayCoreManager.getInstance().inboundPort("socks"),
                    "--tunmtu", "1500", "--sock", service.sockPath, "--loglevel", "3",
                ).redirectErrorStream(true).start()
            } catch (_: Exception) {
                return
            }
            Thread({ runWorker(service) }, "v2ray-tun-fd").start()
            runCatching { service.tun2socks?.waitFor() }
        }

        /** Hands the TUN descriptor to tun2socks over its socket. */
        @JvmStatic
        fun runWorker(service: V2rayVPNService) {
            val fd = service.tun?.fileDescriptor ?: return
            sendFileDescriptor(service, service.sockPath, fd)
        }

        /** Sends [fd] over the unix socket at [path], retrying for about five seconds. */
        @JvmStatic
        fun sendFileDescriptor(service: V2rayVPNService, path: String, fd: FileDescriptor) {
            repeat(10) {
                try {
                    LocalSocket().use { socket ->
                        socket.connect(LocalSocketAddress(path, LocalSocketAddress.Namespace.FILESYSTEM))
                        socket.setFileDescriptorsForSend(arrayOf(fd))
                        socket.outputStream.write(42)
                    }
                    return
                } catch (_: Exception) {
                    if (service.tun == null) return
                    Thread.sleep(500)
                }
            }
        }
    }
}
