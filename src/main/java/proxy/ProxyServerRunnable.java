/*
 * run() waits on the shared server's selector and starts a thread running serve() for each
 * accepted client. serve() reads the request head. For CONNECT it opens a socket to the named host
 * and port and answers 200; any other method is sent on with its absolute URI cut to a path. Both
 * cases end in relay(), with one copy thread per direction.
 */
package proxy;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * The proxy server's accept loop: while the server runs, each client of the listening channel is
 * served on its own thread as an HTTP proxy (CONNECT tunnels and plain requests), its outgoing
 * connections made by this app and so carried by the VPN.
 */
public final class ProxyServerRunnable implements Runnable {
    private final DnsForwarderThread server;

    public ProxyServerRunnable(DnsForwarderThread server) {
        this.server = server;
    }

    @Override
    public void run() {
        Selector selector = server.selector;
        while (server.running) {
            try {
                // Blocks until a connection is ready; closing the selector makes this throw, which
                // ends the loop.
                selector.select();
                Iterator<SelectionKey> keys = selector.selectedKeys().iterator();
                while (keys.hasNext()) {
                    SelectionKey key = keys.next();
                    keys.remove();
                    if (key.isValid() && key.isAcceptable()) {
                        SocketChannel client = server.serverChannel.accept();
                        if (client != null) {
                            // Socket streams of a channel in non-blocking mode throw on use, so
                            // the client is switched to blocking first.
                            client.configureBlocking(true);
                            Socket socket = client.socket();
                            new Thread(() -> serve(socket), "ProxyClient").start();
                        }
                    }
                }
            } catch (Exception e) {
                // Stopping closes the selector and the channel under this loop.
                if (server.running) Log.e("ProxyServer", "accept loop exception", e);
                return;
            }
        }
    }

    private static void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String head = readHead(in);
            int lineEnd = head.indexOf("\r\n");
            String[] request = (lineEnd < 0 ? head : head.substring(0, lineEnd)).split(" ");
            if (request.length < 3) return;
            if (request[0].equalsIgnoreCase("CONNECT")) {
                // Splits at the last colon, so "example.com:443" gives host example.com and port
                // 443; with no colon, substring throws and only the debug log follows.
                int colon = request[1].lastIndexOf(':');
                try (Socket remote = new Socket(request[1].substring(0, colon), Integer.parseInt(request[1].substring(colon + 1)))) {
                    // Sent only after the remote socket connected; a failed connect closes the
                    // client with no reply.
                    c.getOutputStream().write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    relay(c, remote);
                }
            } else {
                URI uri = URI.create(request[1]);
                String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
                if (uri.getRawQuery() != null) path += "?" + uri.getRawQuery();
                try (Socket remote = new Socket(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 80)) {
                    // The head after the request line, starting with its CRLF, is forwarded
                    // unchanged; anything past the blank line, such as a body, follows through
                    // relay().
                    String rest = lineEnd < 0 ? "\r\n\r\n" : head.substring(lineEnd);
                    remote.getOutputStream().write((request[0] + " " + path + " " + request[2] + rest).getBytes(StandardCharsets.ISO_8859_1));
                    relay(c, remote);
                }
            }
        } catch (Exception e) {
            Log.d("ProxyServer", "client closed: " + e.getMessage());
        }
    }

    /** The request line and headers, up to and including the empty line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        int last = 0;
        while ((b = in.read()) != -1) {
            head.write(b);
            // Keeps the last four bytes in an int, so 0x0d0a0d0a means CR LF CR LF; reading one
            // byte at a time leaves any body in the stream.
            last = (last << 8) | b;
            if (last == 0x0d0a0d0a) break;
        }
        return head.toString("ISO-8859-1");
    }

    /** Copies both ways until either side closes. */
    private static void relay(Socket client, Socket remote) throws IOException {
        Thread up = new Thread(() -> copy(client, remote), "ProxyUpstream");
        up.start();
        copy(remote, client);
        // Closing remote ends the upstream copy; the client socket is closed by serve's
        // try-with-resources.
        remote.close();
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other direction closes both sockets
        }
    }
}
