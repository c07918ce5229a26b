/*
 * Dispatches on the type code to one of four actions on its target: a short wait on an OpenVPN
 * client thread, running and clearing the runnable held in a ComponentActivity.d_2, invoking a log
 * callback, or recreating an activity. On API 28 and up the recreate path calls recreate directly.
 * Below that it goes through the handles in l1.d_2 and registers lifecycle callbacks around the
 * relaunch. When that path returns false or throws, it falls back to a plain recreate.
 */
package app.vpn.runnable

import android.app.Activity
import android.os.Build
import androidx.activity.ComponentActivity
import logging.LogTag
import net.openvpn.ovpn3.OpenVPNClientThread

/** Specialized Runnable implementations replacing anonymous Runnable{} classes */
internal class TaskRunner(private val type: Int, private val target: Any)
    : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val t = target as OpenVPNClientThread
                try { t.wait_thread_short() } catch (_: Exception) {}
            }
            1 -> {
                val runner = target as ComponentActivity.d_2
                val r = runner.b
                if (r != null) {
                    r.run()
                    // Cleared after running, so a second run of this task does nothing until b is
                    // set again.
                    runner.b = null
                }
            }
            2 -> {
                val runnable = target as LogTag.Callback
                runnable.invoke()
            }
            else -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        activity.recreate()
                        return
                    }
                    // On API 26 and 27 the relaunch goes through the method in f; other levels
                    // below 28 call recreate inside the callback registration instead.
                    val needsRelaunch = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
                    // Try to recreate through the activity thread; fall back to a plain recreate
                    val recreated = run {
                        val relaunchMethod = l1.d_2.f
                        if (needsRelaunch && relaunchMethod == null) return@run false
                        if (l1.d_2.e == null && l1.d_2.d == null) return@run false
                        try {
                            // If either field read returns null, this path is abandoned and the
                            // plain recreate below runs.
                            val mToken = l1.d_2.c.get(activity) ?: return@run false
                            val mActivityThread = l1.d_2.b.get(activity) ?: return@run false
                            val app = activity.application
                            val callbacks = l1.d_2.a_2(activity)
                            app.registerActivityLifecycleCallbacks(callbacks)
                            l1.d_2.g.post(l1.b_2(callbacks, mToken))
                            try {
                                if (needsRelaunch) {
                                    relaunchMethod!!.invoke(mActivityThread, mToken, null, null, 0, false, null, null, false, false)
                                } else {
                                    activity.recreate()
                                }
                            } finally {
                                // Posted in finally, so this step is queued whether or not the
                                // relaunch call throws.
                                l1.d_2.g.post(l1.c_2(app, callbacks))
                            }
                            true
                        } catch (_: Throwable) {
                            false
                        }
                    }
                    if (!recreated) {
                        activity.recreate()
                    }
                }
            }
        }
    }
}
