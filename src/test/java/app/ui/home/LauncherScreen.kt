package app.ui.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import app.data.preferences.SetFirstLaunchCompleteAction
import app.data.preferences.SetLastServerIdAction
import app.data.preferences.SetSelectedProtocolCoroutine
import app.data.preferences.dataStore
import app.network.ServiceUrl
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import xyz.belrovia.app.MainActivity

/**
 * The app started from the launcher intent on a stored server and protocol, and the semantics of its
 * windows (the screen, its sheets and dialogs); each wait is bounded by a minute of real time, as the app's work on other
 * threads takes longer on a busy machine.
 */
abstract class LauncherScreen {
    protected val context get() = RuntimeEnvironment.getApplication()
    protected var controller: ActivityController<MainActivity>? = null
    protected val activity get() = controller!!.get()

    /** Semantics nodes of every shown window, freshly laid out. */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalComposeUiApi::class)
    protected fun nodes(): List<SemanticsNode> {
        val g = Class.forName("android.view.WindowManagerGlobal")
        val views = g.getDeclaredField("mViews").apply { isAccessible = true }.get(g.getMethod("getInstance").invoke(null)) as List<View>
        return views.filter { it.isShown }.flatMap(::owners).onEach { it.measureAndLayoutForTest() }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }
    private fun owners(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { owners(view.getChildAt(it)) }
        else -> emptyList()
    }
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
    protected fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Runs the main looper in steps (the home screen animates without end) until [done]. */
    protected fun runUntil(done: () -> Boolean) {
        val end = System.nanoTime() + LIMIT_NANOS
        while (System.nanoTime() < end) {
            if (done()) return
            step()
        }
        if (!done()) fail("not shown: " + nodes().flatMap(::texts))
    }
    /** One step: a little real time for the app's other threads, then 100 ms of the main looper. */
    protected fun step() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Stores first launch done, the last server and the protocol, then starts from the launcher intent. */
    protected fun start(serverId: Long, protocol: String = "SSH") {
        runBlocking {
            context.dataStore.edit(SetFirstLaunchCompleteAction())
            context.dataStore.edit(SetLastServerIdAction(serverId))
            context.dataStore.edit(SetSelectedProtocolCoroutine(protocol))
        }
        // Frames only as the clock is stepped: the home screen's endless animations would keep idle() running.
        ShadowChoreographer.setPaused(true)
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(context, MainActivity::class.java.name)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    @After
    fun close() {
        // Closed, and its composition ended (its effects' work on other threads may hold it a while), so no recomposer
        // or stored choice is left to the next test, also after a failed one.
        try {
            controller?.pause()?.stop()?.destroy()
            val end = System.nanoTime() + LIMIT_NANOS
            while (Recomposer.runningRecomposers.value.isNotEmpty() && System.nanoTime() < end) step()
        } finally {
            ShadowChoreographer.setPaused(false)
            System.clearProperty(ServiceUrl.SETTING)
            runBlocking { context.dataStore.edit { it.clear() } }
        }
    }

    private companion object {
        val LIMIT_NANOS = Duration.ofMinutes(1).toNanos()
    }
}
