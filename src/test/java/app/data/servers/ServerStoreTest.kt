/*
 * Checks the Room-backed server repository against an in-memory database. The test replaces the
 * stored server list twice and verifies that a favourite survives replacement while rows missing
 * from the new list are removed. It also checks that stored rows map back to Server objects field
 * by field. The API service is a dynamic proxy that throws on every call, so any repository path
 * that reaches the network fails the test.
 */
package app.data.servers

import androidx.room.Room
import app.api.ApiService
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import xyz.belrovia.app.data.local.database.AppDatabase
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType

@RunWith(RobolectricTestRunner::class)
class ServerStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val api = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, _, _ ->
        throw UnsupportedOperationException()
    } as ApiService

    @After
    fun close() = db.close()

    /**
     * The host is built from the id, so the host assertion below ties the kept row back to server
     * 2 and not to the one that was renamed.
     */
    private fun server(id: Long, name: String = "S$id") =
        Server(id = id, name = name, host = "10.0.0.$id", port = 22, protocol = Protocol.SSH, country = "Land",
            countryCode = "LD", serverType = ServerType.VIP, supportedModes = listOf("direct", "ssl"))

    @Test
    fun replacingTheListKeepsFavouritesAndMapsRowsToServers() = runBlocking {
        val dao = db.connectionDao()
        val repo = ServerRepositoryImpl(dao, api, context)
        repo.replaceServers(listOf(server(1), server(2), server(3)))
        repo.toggleFavorite(server(2).copy(isFavorite = true))
        assertEquals(listOf(2L), dao.getFavoriteIds())

        // The new list does not mark 2 as favourite; replaceAll keeps it, and drops 1 and 3.
        repo.replaceServers(listOf(server(2, "Renamed"), server(4)))
        val all = repo.getServers().first()
        assertEquals(listOf(2L, 4L), all.map { it.id })
        assertEquals(listOf(2L), repo.getFavorites().first().map { it.id })

        val kept = all.first()
        assertTrue(kept.isFavorite)
        assertEquals("Renamed", kept.name)
        assertEquals("10.0.0.2", kept.host)
        assertEquals(Protocol.SSH, kept.protocol)
        assertEquals(ServerType.VIP, kept.serverType)
        assertEquals(listOf("direct", "ssl"), kept.supportedModes)
        assertEquals(22, kept.port)
        // server() never sets ovpnProto, so this checks the value that comes back for a server
        // created without one.
        assertEquals("tcp", kept.ovpnProto)
    }
}
