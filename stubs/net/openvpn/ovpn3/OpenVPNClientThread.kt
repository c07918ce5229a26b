// Stand-in for the OpenVPN 3 client thread (net.openvpn.ovpn3, native, not served). It speaks no
// OpenVPN protocol: it reads the profile's remote and proto, checks credentials are given when the
// profile asks for them, opens a TCP connection to the remote (tcp profiles) or resolves it (udp),
// sets the tunnel up through the receiver's TunBuilder and reports CONNECTED, then DISCONNECTED
// when stopped or when the TCP connection closes.
package net.openvpn.ovpn3

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class OpenVPNClientThread {
    interface EventReceiver {
        fun event(ev: ClientAPI_Event)
        fun log(logInfo: ClientAPI_LogInfo)
        fun done(status: ClientAPI_Status?)
        fun external_pki_cert_request(req: ClientAPI_ExternalPKICertRequest)
        fun external_pki_sign_request(req: ClientAPI_ExternalPKISignRequest)
        fun pause_on_connection_timeout(): Boolean
        fun socket_protect(socket: Int): Boolean
        fun tun_builder_new(): TunBuilder
    }

    interface TunBuilder {
        fun tun_builder_set_remote_address(address: String, ipv6: Boolean): Boolean
        fun tun_builder_add_address(address: String, prefixLength: Int, gateway: String, ipv6: Boolean, net30: Boolean): Boolean
        fun tun_builder_reroute_gw(ipv4: Boolean, ipv6: Boolean, flags: Long): Boolean
        fun tun_builder_add_route(address: String, prefixLength: Int, ipv6: Boolean): Boolean
        fun tun_builder_exclude_route(address: String, prefixLength: Int, ipv6: Boolean): Boolean
        fun tun_builder_add_dns_server(address: String, ipv6: Boolean): Boolean
        fun tun_builder_set_mtu(mtu: Int): Boolean
        fun tun_builder_set_session_name(name: String): Boolean
        fun tun_builder_establish(): Int
        fun tun_builder_teardown(disconnect: Boolean)
    }

    private var config = ClientAPI_Config()
    private var creds = ClientAPI_ProvideCreds()
    private val stopped = CountDownLatch(1)
    private var thread: Thread? = null
    @Volatile private var socket: Socket? = null

    private fun event(name: String, info: String = "", error: Boolean = false) =
        ClientAPI_Event().apply { this.name = name; this.info = info; this.error = error; fatal = error }

    private fun status(error: Boolean, message: String) = ClientAPI_Status().apply { this.error = error; this.message = message }

    private fun option(name: String): List<String>? = config.content.lineSequence().map { it.trim().split(Regex("\\s+")) }
        .firstOrNull { it.firstOrNull() == name }

    fun eval_config(config: ClientAPI_Config): ClientAPI_EvalConfig {
        this.config = config
        // Only a missing remote host gives an error here, whereas the OpenVPN 3 core's eval_config
        // parses and checks the whole profile.
        return ClientAPI_EvalConfig().apply { if (option("remote")?.getOrNull(1) == null) { error = true; message = "ERR_PROFILE_NO_REMOTE" } }
    }

    fun provide_creds(creds: ClientAPI_ProvideCreds): ClientAPI_Status {
        this.creds = creds
        return status(false, "")
    }

    fun connect(receiver: EventReceiver) {
        thread = Thread({ run(receiver) }, "OpenVPNClientThread").also { it.start() }
    }

    private fun run(receiver: EventReceiver) {
        val remote = option("remote")!!
        val host = remote[1]
        val port = remote.getOrNull(2)?.toIntOrNull() ?: 1194
        val tcp = (remote.getOrNull(3) ?: option("proto")?.getOrNull(1) ?: "udp").startsWith("tcp")
        fun fail(name: String, info: String) {
            receiver.event(event(name, info, true))
            receiver.done(status(true, "$name: $info"))
        }
        // Only an empty username fails here, before any contact is made; the OpenVPN 3 client gets
        // AUTH_FAILED from the server's answer to the credentials.
        if (option("auth-user-pass") != null && creds.username.isEmpty()) return fail("AUTH_FAILED", "no credentials")
        receiver.log(ClientAPI_LogInfo().apply { text = "Contacting $host:$port via ${if (tcp) "TCP" else "UDP"}" })
        receiver.event(event("CONNECTING"))
        val address = try {
            if (tcp) Socket().also { socket = it; it.connect(InetSocketAddress(host, port), 15000) }.inetAddress
            else InetAddress.getByName(host)
        } catch (e: Exception) {
            return fail("TRANSPORT_ERROR", "$host:$port ${e.message}")
        }
        val builder = receiver.tun_builder_new()
        builder.tun_builder_set_remote_address(address.hostAddress ?: host, false)
        // This stub sets a fixed tunnel address and gateway, while the OpenVPN 3 client takes them
        // from the options the server pushes.
        builder.tun_builder_add_address("10.8.0.2", 24, "10.8.0.1", false, false)
        builder.tun_builder_reroute_gw(true, false, 0)
        val dns = config.content.lineSequence().map { it.trim().split(Regex("\\s+")) }
            .filter { it.size > 2 && it[0] == "dhcp-option" && it[1] == "DNS" }.map { it[2] }.toList()
        (dns.ifEmpty { if (config.googleDnsFallback) listOf("8.8.8.8", "8.8.4.4") else emptyList() })
            .forEach { builder.tun_builder_add_dns_server(it, false) }
        builder.tun_builder_set_mtu(1500)
        builder.tun_builder_set_session_name(host)
        if (builder.tun_builder_establish() < 0) return fail("TUN_SETUP_FAILED", "establish failed")
        // CONNECTED follows a bare TCP connect or a UDP name lookup with no OpenVPN handshake,
        // which the OpenVPN 3 client completes before it reports CONNECTED.
        receiver.event(event("CONNECTED", "${creds.username}@$host:$port"))
        socket?.let { s -> Thread({ runCatching { while (s.getInputStream().read() >= 0) Unit }; stopped.countDown() }).start() }
        stopped.await()
        builder.tun_builder_teardown(true)
        runCatching { socket?.close() }
        receiver.event(event("DISCONNECTED"))
        receiver.done(status(false, "disconnected"))
    }

    fun stop() {
        stopped.countDown()
        runCatching { socket?.close() }
    }

    fun wait_thread_short() {
        thread?.join(TimeUnit.SECONDS.toMillis(5))
    }
}
