/*
 * Launches MainActivity from the launcher intent under DeviceStartRunner, which installs the
 * manifest's providers, and checks what app start sets up. It checks the notification channel, the
 * one enqueued cloud_config_sync work, the AppLogTree planted in Timber, the injected activity
 * fields and the current activity.
 */
package xyz.belrovia.app

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.logging.AppLogTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(DeviceStartRunner::class)
class AppStartTest {
    @Test
    fun launcherStartRunsEveryStartStepAndInjectsTheActivity() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // setup takes the activity through to resumed. Idling then runs the work that start
        // posted.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val app = activity.application as IsvApplication

        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("belrovia_active_status_channel_v3"))
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("cloud_config_sync").get()
        // single fails unless exactly one unique work is registered.
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        assertTrue(Timber.forest().contains(AppLogTree))
        assertNotNull(activity.preferencesManager)
        assertNotNull(activity.sessionManager)
        assertEquals(activity, IsvApplication.currentActivity)
    }
}
