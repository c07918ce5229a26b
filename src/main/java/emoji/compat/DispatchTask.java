package emoji.compat;

import androidx.emoji2.text.EmojiCompatInitializer;

import app.relay.ProxyRelayServer;

import com.trilead.ssh2.Connection;
import com.trilead.ssh2.DynamicPortForwarder;

import dev.belrovia.lib.v2raycore.services.V2rayVPNService;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import rpc.ApiResponse;
import rpc.ExecutorCalls;
import rpc.ResponseCallback;

public final class DispatchTask implements java.lang.Runnable {
    public final int kind; // 0: emoji font loading, 1: tunnel shutdown, 2: VPN descriptor hand-off, other: call result delivery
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
            case 0:
                final EmojiCompatInitializer.b_2 defaultLoader = (EmojiCompatInitializer.b_2) target;
                final androidx.emoji2.text.c_2.h_2 loaderCallback = (androidx.emoji2.text.c_2.h_2) arg1;
                final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) arg2;
                defaultLoader.getClass();
                // Any failure, including a missing font provider, goes to the callback.
                try {
                    final androidx.emoji2.text.c_2.c_3 result = androidx.emoji2.text.a_2.a(defaultLoader.a);
                    if (result == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    } else {
                        final androidx.emoji2.text.e_2.b_2 fontLoader = (androidx.emoji2.text.e_2.b_2) result.a;
                        synchronized (fontLoader.d) {
                            fontLoader.f = threadPoolExecutor;
                        }
                        result.a.a(new androidx.emoji2.text.d_2(loaderCallback, threadPoolExecutor));
                    }
                } catch (Throwable t) {
                    loaderCallback.a(t);
                    // After a failure the executor is shut down and accepts no further tasks.
                    threadPoolExecutor.shutdown();
                }
                return;
            // Each close runs even if an earlier one throws, and null parts are skipped. The order
            // is forwarder, SSH connection, then relay.
            case 1:
                final DynamicPortForwarder dpf = (DynamicPortForwarder) target;
                try {
                    if (dpf != null) dpf.close();
                } catch (Exception ignored) { }
                final Connection conn = (Connection) arg1;
                try {
                    if (conn != null) conn.forceClose();
                } catch (Exception ignored) { }
                final ProxyRelayServer pr = (ProxyRelayServer) arg2;
                try {
                    if (pr != null) pr.shutdown();
                } catch (Exception ignored) { }
                return;
            case 2:
                V2rayVPNService.sendFileDescriptor((V2rayVPNService) target, (String) arg1, (FileDescriptor) arg2);
                return;
        }
        // Cancellation is checked at delivery time. A call canceled after its response arrived
        // still reports "Canceled" instead of the response.
        final ExecutorCalls.ForwardingCall call = ((ExecutorCalls.ForwardingCall.ResultHandler) this.target).owner;
        final boolean canceled = call.delegate.isCanceled();
        final ResponseCallback callback = (ResponseCallback) this.arg1;
        if (canceled) {
            callback.onFailure(call, new IOException("Canceled"));
        } else {
            callback.onResponse(call, (ApiResponse) this.arg2);
        }
    }
}
