/*
 * Checks ToastManager's message cleanup and durations through its toastFlow, and its choice
 * between the Compose ToastHost and platform toasts. show rewrites raw exception text into user
 * messages, and toastFlow holds only the latest toast. While a ToastHost is composed, hostReady is
 * true and show creates no platform Toast. Destroying the activity sets hostReady back to false.
 */
package app.toast

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.theme.AppThemeMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import theme.IsvTheme

@RunWith(RobolectricTestRunner::class)
class ToastManagerTest {
    @Test
    fun showCleansTheMessageAndSetsItsDuration() {
        val context = RuntimeEnvironment.getApplication()
        ToastManager.show(context, "java.net.SocketTimeoutException: timeout", isError = true, kind = 1)
        val first = ToastManager.toastFlow.value!!
        assertEquals("Connection timed out. Please check your internet connection.", first.message)
        // An error toast with kind 1 lasts 4500 ms, while the plain toast below lasts 2800 ms.
        assertEquals(true to 4500L, first.isError to first.durationMs)

        // A new toast replaces the current one; a short server detail is shown as it is.
        ToastManager.show(context, "Server error: Invalid token")
        val second = ToastManager.toastFlow.value!!
        assertEquals("Invalid token" to 2800L, second.message to second.durationMs)

        assertEquals("Server is temporarily unavailable. Please try again later.",
            ToastManager.toUserMessage("Server error: NullPointerException in handler"))
        // Blank input falls back to the generic message.
        assertEquals("An unexpected error occurred. Please try again.", ToastManager.toUserMessage("  "))
    }

    @Test
    fun shownHostDrawsToastsInsteadOfThePlatform() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent { IsvTheme(AppThemeMode.LIGHT) { ToastHost() } }
        // Idling the main looper runs the composition, so ToastHost can register before hostReady
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ToastManager.hostReady)

        ToastManager.show(activity, "Link imported")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Link imported", ToastManager.toastFlow.value?.message)
        // No platform toast was created, because the host drew this one.
        assertNull(ShadowToast.getLatestToast())

        controller.destroy()
        assertFalse(ToastManager.hostReady)
    }
}
