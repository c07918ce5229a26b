/*
 * Callback that brings up an SSH-backed tunnel through the running VpnTunnelService and reports
 * the outcome through a CompletableDeferred. It establishes the tunnel with the given routes and
 * server address and gives the returned thread to the SSH handler. It then records a Connected
 * state with the selected server, or with a locally built Server based on host and priority.
 * Finally it starts stats tracking and marks the handler as running.
 */
package app.vpn.actions;

import app.tunnel.Tun2SocksThread;

import java.io.IOException;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CompletableDeferred;

import xyz.belrovia.app.domain.model.ConnectionState;
import xyz.belrovia.app.domain.model.Protocol;
import xyz.belrovia.app.domain.model.Server;
import xyz.belrovia.app.domain.model.ServerType;
import xyz.belrovia.app.tunnel.service.VpnTunnelService;

public final class ConnectVpnAction implements Function0<Unit> {
    /**
     * Completed with true only when every step succeeds, and with false when the service is absent
     * or any step throws.
     */
    public final CompletableDeferred<Boolean> context;
    public final int priority;
    public final List<String> routes;
    public final String host;
    public final int serverPort;
    public final String serverHost;
    public final SshProtocolHandler resultHolder;

    public ConnectVpnAction(CompletableDeferred<Boolean> context, List<String> routes, String serverHost, int serverPort, SshProtocolHandler resultHolder, String host, int priority) {
        this.context = context;
        this.routes = routes;
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        this.resultHolder = resultHolder;
        this.host = host;
        this.priority = priority;
    }

    @Override
    public final Unit invoke() {
        CompletableDeferred<Boolean> context = this.context;
        List<String> routes = this.routes;
        String serverHost = this.serverHost;
        int serverPort = this.serverPort;
        SshProtocolHandler resultHolder = this.resultHolder;
        String host = this.host;
        int priority = this.priority;
        VpnTunnelService instance = VpnTunnelService.instance;
        VpnTunnelService vpnTunnelService = VpnTunnelService.instance;
        // Without a running service no tunnel can be built, so the deferred is completed with
        // false right away.
        if (vpnTunnelService == null) {
            context.complete(Boolean.FALSE);
        } else {
            try {
                // A null pair is turned into an IOException so it follows the same false path as
                // any other failure.
                Pair<?, Tun2SocksThread> establishTunnel = vpnTunnelService.establishTunnel("Nimbus VPN SSH", routes, serverHost, serverPort);
                if (establishTunnel == null) {
                    throw new IOException("Failed to establish dynamic VPN interface");
                }
                // The second element of the pair, a Tun2SocksThread, is stored on the handler.
                resultHolder.setProcess(establishTunnel.getSecond());
                Server server = vpnTunnelService.getConnectionManager().getSelectedServer().getValue();
                // When no server is selected, a Server with id -99 is built from host and
                // priority, with both timestamp arguments set to the same current time, so the
                // Connected state still carries a server.
                if (server == null) {
                    long now = System.currentTimeMillis();
                    server = new Server(-99L, "Override Server", "", host, false, Integer.valueOf(priority), Protocol.SSH, "Global", "GLOBAL", "", true, 0L, 0, false, ServerType.BASIC, java.util.Collections.emptyList(), "NORMAL", "IP", "", false, false, false, now, now, false, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                vpnTunnelService.getConnectionManager().updateState(new ConnectionState.Connected(server, System.currentTimeMillis()));
                vpnTunnelService.startStatsTracking();
                // Running is set only after the state update and stats tracking succeed, so a
                // failure earlier in the try leaves the flag unchanged.
                resultHolder.setRunning(true);
                context.complete(Boolean.TRUE);
            } catch (Exception unused) {
                context.complete(Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }
}
