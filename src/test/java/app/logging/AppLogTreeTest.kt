/*
 * Checks AppLogTree, a shared log store. It masks sensitive parts of messages while its enabled
 * flag is on, and when planted in Timber it keeps only lines whose tag maps to a category.
 */
package app.logging

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppLogTreeTest {
    private val line = "Connecting to vpn.example.com:443 from 10.20.30.40 with password=secret"

    @Test
    fun entriesAreMaskedWhileMaskingIsOn() {
        AppLogTree.enabled = true
        AppLogTree.addEntry(LogCategory.CORE, line, Log.INFO)
        assertEquals("Connecting to xxx.xxx.xxx:**** from 10.20.***** with password=****", AppLogTree.logs.value.last().message)

        AppLogTree.enabled = false
        AppLogTree.addEntry(LogCategory.CORE, line, Log.INFO)
        assertEquals(line, AppLogTree.logs.value.last().message)
        // The flag is shared across the whole JVM, so it is switched back on for later tests.
        AppLogTree.enabled = true
    }

    @Test
    fun treeKeepsOnlyCategorisedMessages() {
        // clear() gives a known starting size, so the size comparison below is not thrown off by
        // an earlier test filling the list to its cap.
        AppLogTree.clear() // earlier tests in this JVM may have filled it to its 300-entry cap
        val before = AppLogTree.logs.value.size
        Timber.plant(AppLogTree)
        try {
            Timber.tag("SshConnection").i("Auth: password OK")
            Timber.i("some unrelated line")
        } finally {
            Timber.uproot(AppLogTree)
        }
        val entry = AppLogTree.logs.value.last()
        // Only the line tagged SshConnection adds an entry; the untagged line is dropped, so the
        // size grows by exactly one.
        assertEquals(before + 1, AppLogTree.logs.value.size)
        assertEquals(LogCategory.CORE, entry.tag)
    }
}
