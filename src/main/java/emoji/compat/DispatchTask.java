/*
 * Runs one of two deferred actions chosen by the kind code, using target, arg1 and arg2 as that
 * action's inputs. Kind 1 closes a port forwarder, an SSH connection and a relay server in that
 * order; kind 2 passes a string and a file descriptor to a VPN service through its static method.
 * Any other kind does nothing.
 */
package emoji.compat;


import app.relay.ProxyRelayServer;

import com.trilead.ssh2.Connection;
import app.vpn.actions.DynamicPortForwarder;

import dev.belrovia.lib.v2raycore.services.V2rayVPNService;

import java.io.FileDescriptor;


public final class DispatchTask implements java.lang.Runnable {
    public final int kind; // 1: tunnel shutdown, 2: VPN descriptor hand-off
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public DispatchTask(final Object target, final Object arg1, final Object arg2, final int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                final DynamicPortForwarder dpf = (DynamicPortForwarder) target;
                // Each close has its own try, so a failure in one still lets the later resources
                // be closed; null inputs are skipped.
                try {
                    if (dpf != null) dpf.close();
                } catch (Exception ignored) { }
                final Connection conn = (Connection) arg1;
                try {
                    if (conn != null) conn.close();
                } catch (Exception ignored) { }
                final ProxyRelayServer pr = (ProxyRelayServer) arg2;
                try {
                    if (pr != null) pr.shutdown();
                } catch (Exception ignored) { }
                return;
            case 2:
                // The casts throw ClassCastException if target, arg1 or arg2 are not a
                // V2rayVPNService, a String and a FileDescriptor.
                V2rayVPNService.sendFileDescriptor((V2rayVPNService) target, (String) arg1, (FileDescriptor) arg2);
                return;
        }
    }
}
