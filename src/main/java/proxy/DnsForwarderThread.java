package proxy;

import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;

/**
 * The one local proxy server that tethered devices use. ProxyService opens and closes its selector
 * and listening channel under this object's lock; ProxyServerRunnable serves it while running.
 */
public final class DnsForwarderThread {
    private static final DnsForwarderThread INSTANCE = new DnsForwarderThread();

    public volatile boolean running;
    public int port = 10809;
    public Selector selector;
    public ServerSocketChannel serverChannel;

    private DnsForwarderThread() {
    }

    public static DnsForwarderThread getInstance() {
        return INSTANCE;
    }
}
