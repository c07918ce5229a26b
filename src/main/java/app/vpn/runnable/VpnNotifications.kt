/*
 * Builds the app's VPN notifications, all on one channel id. The two expiry alerts are posted
 * directly; the connecting and connected notifications are returned for the caller to post.
 * createNotificationChannel should run first on Android 8 and later, because every builder here
 * targets belrovia_active_status_channel_v3, and a notification on a missing channel is not shown.
 * Titles and the expanded text are HTML rendered through Html.fromHtml, and the tap and Disconnect
 * actions come from the two PendingIntent helpers at the end.
 */
package app.vpn.runnable

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import xyz.belrovia.app.MainActivity
import xyz.belrovia.app.R
import xyz.belrovia.app.tunnel.receiver.VpnActionReceiver

/**
 * Builds and updates VPN notifications
 */
@Singleton
class VpnNotifications @Inject constructor(
    @ApplicationContext val context: Context
) {
    /**
     * Removes two older channel ids before creating the current one; any failure there is ignored
     * so that channel creation still runs.
     */
    fun createNotificationChannel() {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        
        // Delete old channels
        try {
            notificationManager?.deleteNotificationChannel("belrovia_vpn_channel")
            notificationManager?.deleteNotificationChannel("v2ray_vpn_channel")
        } catch (e: Exception) {
            // Ignored
        }

        // Once a channel exists, the system fixes its importance and sound, so changing these
        // values here takes effect only under a new channel id.
        val channel = NotificationChannel(
            "belrovia_active_status_channel_v3",
            "VPN Connection",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "Shows active VPN connection status and VIP duration"
            setShowBadge(false)
            setSound(null, null)
        }
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Posts with id 1002, so a later call replaces the earlier alert instead of stacking. Tapping
     * opens MainActivity with the access-control action, and the alert then clears itself.
     */
    fun showVipExpiredNotification() {
        val brandName = context.getString(R.string.app_name)
        val title = android.text.Html.fromHtml("<b><font color='#EF5350'>\u23f3 $brandName VIP Expired</font></b>", android.text.Html.FROM_HTML_MODE_LEGACY)
        val intent = Intent(context, MainActivity::class.java).apply {
            action = "xyz.belrovia.app.ACTION_SHOW_ACCESS_CONTROL"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Request code 1 keeps this separate from the PRO alert's code 2; FLAG_IMMUTABLE is
        // required for PendingIntents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, "belrovia_active_status_channel_v3")
            .setContentTitle(title)
            .setContentText("Your VIP time has run out. Tap here to watch ads and renew your VIP access!")
            .setSmallIcon(android.R.drawable.ic_menu_compass)
            .setColor(0xFFEF5350.toInt())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(1002, notification)
    }

    /**
     * Same shape as the VIP alert but with id 1003, request code 2 and the PRO access action, so
     * both expiry alerts can show at once.
     */
    fun showProExpiredNotification() {
        val brandName = context.getString(R.string.app_name)
        val title = android.text.Html.fromHtml("<b><font color='#AB47BC'>\ud83d\udc8e $brandName PRO Expired</font></b>", android.text.Html.FROM_HTML_MODE_LEGACY)
        val intent = Intent(context, MainActivity::class.java).apply {
            action = "xyz.belrovia.app.ACTION_SHOW_PRO_ACCESS"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val pendingIntent = PendingIntent.getActivity(
            context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(context, "belrovia_active_status_channel_v3")
            .setContentTitle(title)
            .setContentText("Your PRO membership has expired. Tap here to login or renew your PRO account.")
            .setSmallIcon(android.R.drawable.ic_menu_compass)
            .setColor(0xFFAB47BC.toInt())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(1003, notification)
    }

    /**
     * Returns an ongoing notification without posting it; its Disconnect button sends a broadcast
     * to VpnActionReceiver.
     */
    fun buildConnectingNotification(
        serverName: String
    ): Notification {
        val brandName = context.getString(R.string.app_name)
        val title = android.text.Html.fromHtml("<b><font color='#FFB74D'>\u26a1 $brandName</font></b> - <font color='#FFB74D'>Connecting...</font>", android.text.Html.FROM_HTML_MODE_LEGACY)
        return NotificationCompat.Builder(context, "belrovia_active_status_channel_v3")
            .setContentTitle(title)
            .setContentText("Establishing secure VPN tunnel to $serverName...")
            .setSmallIcon(android.R.drawable.ic_menu_compass)
            .setColor(0xFFEF5350.toInt())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(homePendingIntent())
            .addAction(R.drawable.ic_stop, "Disconnect", disconnectPendingIntent())
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()
    }

    fun buildConnectedNotification(
        serverName: String,
        durationStr: String?,
        bytesIn: String,
        bytesOut: String,
        vipExpiry: Long,
        proExpiry: Long,
        userTier: String
    ): Notification {
        val brandName = context.getString(R.string.app_name)
        val title = android.text.Html.fromHtml("<b><font color='#4CAF50'>\ud83d\udee1\ufe0f $brandName</font></b> - <font color='#4CAF50'>Connected</font>", android.text.Html.FROM_HTML_MODE_LEGACY)
        
        // The tier match ignores case through uppercase. PRO takes precedence over VIP, so a user
        // whose PRO expiry is still in the future never sees the VIP line.
        val isPro = userTier.uppercase() == "PRO"
        val isProActive = isPro && proExpiry > System.currentTimeMillis()
        // Example: tier "pro" with proExpiry in the past and vipExpiry an hour ahead gives
        // isProActive false and isVipActive true, so the VIP expiry is shown. Each check reads the
        // clock separately.
        val isVipActive = !isProActive && vipExpiry > System.currentTimeMillis()

        val speedsStr = "\u2193 $bytesIn  \u2191 $bytesOut"

        val contentText = buildString {
            append(serverName)
            append("  \u2022  \u23f1\ufe0f ")
            // A null duration shows as an empty string after the timer icon.
            append(durationStr.orEmpty())
            if (isProActive) {
                // The short form drops the year; the expanded text below uses a format that
                // includes it.
                val sdf = java.text.SimpleDateFormat("MMM dd, h:mm a", java.util.Locale.getDefault())
                append("  \u2022  \ud83d\udc8e PRO: ${sdf.format(java.util.Date(proExpiry))}")
            } else if (isVipActive) {
                val sdf = java.text.SimpleDateFormat("MMM dd, h:mm a", java.util.Locale.getDefault())
                append("  \u2022  \u23f3 Expiry: ${sdf.format(java.util.Date(vipExpiry))}")
            }
        }

        // Empty when neither tier is active, so the expanded text ends after the duration line.
        val expiryHtml = if (isProActive) {
            val sdf = java.text.SimpleDateFormat("MMM dd, yyyy h:mm a", java.util.Locale.getDefault())
            "<br/>PRO Expiry: <b>\ud83d\udc8e ${sdf.format(java.util.Date(proExpiry))}</b>"
        } else if (isVipActive) {
            val sdf = java.text.SimpleDateFormat("MMM dd, yyyy h:mm a", java.util.Locale.getDefault())
            "<br/>VIP Expiry: <b>\u23f3 ${sdf.format(java.util.Date(vipExpiry))}</b>"
        } else {
            ""
        }

        // Lines are separated by br tags, and fromHtml below turns the b tags into bold spans.
        val bigTextStr = "Server: <b>$serverName</b><br/>" +
                "Duration: <b>\u23f1\ufe0f ${durationStr.orEmpty()}</b><br/>" +
                expiryHtml

        val bigText = android.text.Html.fromHtml(bigTextStr, android.text.Html.FROM_HTML_MODE_LEGACY)

        // Speeds go in the sub text, and the full details go in BigTextStyle, which shows when the
        // notification is expanded. Priority is DEFAULT here, unlike the HIGH used while
        // connecting.
        return NotificationCompat.Builder(context, "belrovia_active_status_channel_v3")
            .setContentTitle(title)
            .setContentText(contentText)
            .setSubText(speedsStr)
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
            .setSmallIcon(android.R.drawable.ic_menu_compass)
            .setColor(0xFFEF5350.toInt())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(homePendingIntent())
            .addAction(R.drawable.ic_stop, "Disconnect", disconnectPendingIntent())
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a MainActivity already at the top of the task, delivering
     * this intent to it instead of creating a new instance.
     */
    fun homePendingIntent(): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            action = "xyz.belrovia.app.ACTION_OPEN_HOME"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        return PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Request code 100 with an explicit intent to VpnActionReceiver carrying the disconnect
     * action.
     */
    fun disconnectPendingIntent(): PendingIntent {
        val intent = Intent(context, VpnActionReceiver::class.java).apply {
            action = "xyz.belrovia.app.ACTION_VPN_DISCONNECT"
        }
        return PendingIntent.getBroadcast(
            context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
