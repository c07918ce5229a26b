/*
 * Runs a foreground service that lets bound clients start, stop and query a shared
 * DnsForwarderThread singleton through a ProxyControl binder. Starting opens a selector and a
 * non-blocking server channel, binds the first free port from the singleton's current port upward,
 * registers for accepts and hands the server to a ProxyServerRunnable thread. Stopping closes
 * those resources again. The running flag, selector, channel and port live on the singleton and
 * are changed here only while holding its monitor. onStartCommand posts the ongoing notification
 * with id 1, which stopProxyService cancels.
 */
package xyz.belrovia.app.tether;

import proxy.DnsForwarderThread;
import proxy.ProxyServerRunnable;

import app.ads.DeviceRegion;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;

import androidx.core.app.NotificationCompat;

import xyz.belrovia.app.MainActivity;
import xyz.belrovia.app.R;

public class ProxyService extends Service {

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        // Each bind returns a new stub, but all four calls act on the same singleton, so every
        // client sees the same server state.
        return new ProxyControl.Stub() {
            {
                // Registers this stub as the local implementation for the descriptor, so
                // queryLocalInterface in the same process returns it directly instead of a proxy.
                attachInterface(this, "teamsdk.pro.wifi.ui.IProxyControl");
            }

            @Override
            public final boolean isRunning() throws RemoteException {
                return DnsForwarderThread.getInstance().running;
            }

            @Override
            public final int getPort() throws RemoteException {
                return DnsForwarderThread.getInstance().port;
            }

            @Override
            public final boolean start() throws RemoteException {
                return startProxyService();
            }

            @Override
            public final boolean stop() throws RemoteException {
                return stopProxyService();
            }
        };
    }

    private boolean stopProxyService() {
        DnsForwarderThread server = DnsForwarderThread.getInstance();
        // Unlocked early exit; the check is repeated inside the lock because another caller may
        // stop the server between the two reads.
        if (!server.running) {
            return false;
        }
        // Leaving the foreground and cancelling notification 1 happen before the lock, so they
        // still run when a concurrent stop wins the race and this call returns false.
        stopForeground(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        synchronized (server) {
            if (!server.running) {
                return false;
            }
            Log.d("ProxyServer", "stop proxy server");
            // Cleared before wakeup() so that any thread blocked in select() already reads running
            // as false once it returns.
            server.running = false;
            try {
                server.selector.wakeup();
                server.selector.close();
                server.selector = null;
            } catch (Exception e) {
                Log.e("ProxyServer", "close selector exception.", e);
            }
            // Kept in its own try so that a failure closing the selector does not leave the
            // listening socket open.
            try {
                server.serverChannel.close();
                server.serverChannel = null;
            } catch (IOException e) {
                Log.e("ProxyServer", "close server exception.", e);
            }
            return true;
        }
    }

    private boolean startProxyService() {
        DnsForwarderThread server = DnsForwarderThread.getInstance();
        if (server.running) {
            return false;
        }
        // Same double-checked pattern as stopping, so two concurrent start calls cannot both open
        // a selector and channel.
        synchronized (server) {
            if (server.running) {
                return false;
            }
            Log.d("ProxyServer", "start proxy server");
            try {
                server.selector = Selector.open();
            } catch (Exception e) {
                Log.e("ProxyServer", "create selector exception", e);
                return false;
            }
            try {
                server.serverChannel = ServerSocketChannel.open();
                // A channel must be in non-blocking mode before it can be registered with a
                // selector.
                server.serverChannel.configureBlocking(false);
            } catch (Exception e) {
                Log.e("ProxyServer", "create server channel exception", e);
                closeServer(server);
                return false;
            }
            // Try successive ports until one can be bound
            while (server.port < 50146) {
                try {
                    // On success server.port keeps the bound value, which getPort and the
                    // notification later report.
                    server.serverChannel.socket().bind(new InetSocketAddress(server.port));
                } catch (IOException e) {
                    server.port++;
                    continue;
                }
                Log.d("ProxyServer", "proxy server listen port " + server.port);
                break;
            }
            // Reached when every port up to 50145 refused the bind: starting at 50144 with 50144
            // and 50145 both taken, port ends at 50146 and the partly built server is torn down.
            if (server.port >= 50146) {
                closeServer(server);
                return false;
            }
            try {
                server.serverChannel.register(server.selector, SelectionKey.OP_ACCEPT);
            } catch (ClosedChannelException e) {
                Log.e("ProxyServer", "register selector exception", e);
                closeServer(server);
                return false;
            }
            // Set only after binding and registration succeed, so a failed start never reports the
            // server as running.
            server.running = true;
            Thread thread = new Thread(new ProxyServerRunnable(server));
            thread.setDaemon(false);
            thread.setName("ProxyServer");
            thread.start();
            return true;
        }
    }

    /**
     * Releases whatever startProxyService managed to open, each in its own try with a null check,
     * and nulls the fields so a later start opens fresh ones.
     */
    private static void closeServer(DnsForwarderThread server) {
        try {
            if (server.selector != null) {
                server.selector.close();
                server.selector = null;
            }
        } catch (IOException e) {
            Log.e("ProxyServer", "close selector exception.", e);
        }
        try {
            if (server.serverChannel != null) {
                server.serverChannel.close();
                server.serverChannel = null;
            }
        } catch (IOException e) {
            Log.e("ProxyServer", "close server exception.", e);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // 1. 创建 NotificationChannel
        NotificationChannel channel = new NotificationChannel("proxy_service_channel", "Tethering Service Channel", NotificationManager.IMPORTANCE_HIGH);
        // 2. 注册 NotificationChannel
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // The channel must exist under this id before onStartCommand posts a notification on it.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        int requestCode = 0;
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and above; tapping the
        // notification opens MainActivity.
        PendingIntent pending = PendingIntent.getActivity(
                this,
                requestCode,
                new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE
        );
        String vpnAddress = DeviceRegion.getVpnAddress();
        if (vpnAddress == null) {
            vpnAddress = "0.0.0.0";
        }
        // Read once, so the notification shows whatever port the singleton held when this command
        // arrived.
        final int proxyPort = DnsForwarderThread.getInstance().port;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "proxy_service_channel")
                .setContentTitle("Proxy Service Active")
                .setContentText("IP: " + vpnAddress + " | Port: " + proxyPort)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentIntent(pending)
                .setPriority(-1)
                .setOngoing(true);
        Notification notification = builder.build();
        // 保持进程存活
        if (Build.VERSION.SDK_INT >= 34) {
            // API 34 and above need an explicit foreground service type; id 1 matches the
            // notification that stopProxyService cancels.
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        } else {
            startForeground(1, notification);
        }
        // 这里返回STICK让服务保持运行
        return START_STICKY;
    }
}
