/*
 * Runs ServerListViewModel over an in-memory Room database seeded through ServerRepositoryImpl. It
 * checks how the region, category and search filters combine, and that toggling a favourite is
 * written to the database. The view model updates its state asynchronously, so each step polls
 * with settle until the expected value appears.
 */
package xyz.belrovia.app.ui.screens.servers

import android.os.Looper
import androidx.room.Room
import app.api.ApiService
import app.data.servers.ServerRepositoryImpl
import app.ui.home.ServerFilter
import domain.ServersUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.belrovia.app.data.local.database.AppDatabase
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType

@RunWith(RobolectricTestRunner::class)
class ServerListViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    /**
     * Every ApiService call throws UnsupportedOperationException, so the servers under test come
     * only from the database.
     */
    private val api = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, _, _ ->
        throw UnsupportedOperationException()
    } as ApiService

    @After
    fun close() = db.close()

    /**
     * host becomes 10.0.0.<id>. Both host-type fields get the same value, so one argument sets the
     * region whether the server is SSH or V2RAY.
     */
    private fun server(id: Long, name: String, protocol: Protocol, hostType: String, type: ServerType = ServerType.BASIC, online: Boolean = true) =
        Server(id = id, name = name, host = "10.0.0.$id", port = 443, protocol = protocol, country = "Land", countryCode = "LD",
            serverType = type, isOnline = online, v2rayHostType = hostType, serverHostType = hostType)

    /**
     * Runs up to 200 rounds of checking, draining the main looper and sleeping 10 ms, which is
     * about two seconds. The final check throws IllegalStateException if the condition never held.
     */
    private fun settle(until: () -> Boolean) {
        repeat(200) { if (until()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        check(until())
    }

    @Test
    fun filtersByCategoryHostTypeAndSearchAndStoresFavourites() {
        val repo = ServerRepositoryImpl(db.connectionDao(), api, context)
        runBlocking {
            repo.replaceServers(listOf(server(1, "Alpha", Protocol.SSH, ""), server(2, "Beta", Protocol.V2RAY, "ws", ServerType.VIP),
                server(3, "Gamma", Protocol.SSH, "ws"), server(4, "Down", Protocol.SSH, "", online = false)))
        }
        val vm = ServerListViewModel(ServersUseCase(repo))
        // Expects 3, not 4, because the offline server Down is left out of the default list.
        settle { vm.servers.value.size == 3 }

        // Offline servers only under OFFLINE; a blank SSH host type counts as IP; "ALL" comes first.
        assertEquals(listOf("ALL", "IP", "WS"), vm.regions.value)
        assertEquals(listOf(ServerFilter.ALL, ServerFilter.BASIC, ServerFilter.VIP, ServerFilter.OFFLINE), vm.categories.value)
        vm.selectRegion("WS")
        // The region name is upper-case WS, and it selects Beta and Gamma, whose host type is ws.
        settle { vm.servers.value.map { it.name } == listOf("Beta", "Gamma") }
        vm.selectCategory(ServerFilter.VIP)
        // The filters combine: WS stays selected, and of Beta and Gamma only Beta is VIP.
        settle { vm.servers.value.map { it.name } == listOf("Beta") }
        vm.selectCategory(ServerFilter.ALL)
        vm.selectRegion("ALL")
        // The search is case-insensitive, so GAM finds Gamma once the category and region are back
        // to ALL.
        vm.setSearchQuery("GAM")
        settle { vm.servers.value.map { it.name } == listOf("Gamma") }

        vm.toggleFavorite(3)
        // The favourite IDs are read straight from the DAO, which shows the toggle was stored and
        // not only held in the view model.
        settle { runBlocking { db.connectionDao().getFavoriteIds() } == listOf(3L) }
        settle { ServerFilter.FAVORITES in vm.categories.value }
    }
}
