package app.toast

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ToastManagerTest {
    @Test
    fun showCleansTheMessageAndSetsItsDuration() {
        val context = RuntimeEnvironment.getApplication()
        ToastManager.show(context, "java.net.SocketTimeoutException: timeout", isError = true, kind = 1)
        val first = ToastManager.toastFlow.value!!
        assertEquals("Connection timed out. Please check your internet connection.", first.message)
        assertEquals(true to 4500L, first.isError to first.durationMs)

        // A new toast replaces the current one; a short server detail is shown as it is.
        ToastManager.show(context, "Server error: Invalid token")
        val second = ToastManager.toastFlow.value!!
        assertEquals("Invalid token" to 2800L, second.message to second.durationMs)

        assertEquals("Server is temporarily unavailable. Please try again later.",
            ToastManager.toUserMessage("Server error: NullPointerException in handler"))
        assertEquals("An unexpected error occurred. Please try again.", ToastManager.toUserMessage("  "))
    }
}
