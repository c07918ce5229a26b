/*
 * Converts server records between the domain Server model and database ServerEntity rows, and
 * exposes them as flows. Reads go through getServers and getFavorites, which wrap DAO flows in
 * adapters that call back into toServer. Writes go through toEntity and then the DAO. toServer and
 * toEntity mirror each other field by field, so adding or changing a stored field means editing
 * both, along with the ServerProfile.toEntity mapping used when servers.json is loaded. The
 * @PublishedApi internal members are the shared state that those flow adapters read from this
 * instance.
 */
package app.data.servers

import android.content.Context
import app.api.ApiService
import app.db.dao.ServerDao
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import xyz.belrovia.app.data.local.database.entity.ServerEntity
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.util.ISVCrypto

/**
 * Hilt supplies a single instance, so the DAO, context and Json parser are shared by every flow
 * this repository creates.
 */
@Singleton
class ServerRepositoryImpl @Inject constructor(
    @PublishedApi internal val serverDao: ServerDao,
    @PublishedApi internal val apiService: ApiService,
    @ApplicationContext @PublishedApi internal val context: Context,
): ServerRepository {

    /**
     * ignoreUnknownKeys lets servers.json carry keys that ServerConfig does not declare without
     * decoding failing.
     */
    @PublishedApi
    internal val json = Json {
        ignoreUnknownKeys = true
    }

    override fun getServers(): Flow<List<Server>> {
        // Rows go through ServerListFlow, which also fills an empty table from servers.json.
        return ServerListFlow(serverDao.getAll(), this)
    }

    override fun getFavorites(): Flow<List<Server>> {
        return FavoritesFlow(serverDao.getFavorites(), this)
    }

    @PublishedApi
    internal fun toServer(entity: ServerEntity): Server {
        return Server(
            id = entity.id,
            name = entity.name,
            region = entity.region,
            host = ISVCrypto.decrypt(entity.host),
            overrideCustomPort = entity.overrideCustomPort,
            port = entity.port,
            protocol = Protocol.fromString(entity.protocol),
            country = entity.country,
            countryCode = entity.countryCode,
            flagUrl = entity.flagUrl,
            isOnline = entity.isOnline,
            latency = entity.latency,
            load = entity.load,
            isFavorite = entity.isFavorite,
            serverType = ServerType.fromString(entity.serverType),
            supportedModes = entity.supportedModes.split(",").filter { it.isNotEmpty() },
            v2rayHostType = entity.v2rayHostType,
            serverHostType = entity.serverHostType,
            subProtocol = entity.subProtocol,
            isTorrent = entity.isTorrent,
            isGaming = entity.isGaming,
            bypassVpn = entity.bypassVpn,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt,
            customAuthEnabled = entity.customAuthEnabled,
            customUsername = entity.customUsername?.let { ISVCrypto.decrypt(it) },
            customPassword = entity.customPassword?.let { ISVCrypto.decrypt(it) },
            customPrivateKey = entity.customPrivateKey?.let { ISVCrypto.decrypt(it) },
            customV2rayUuid = entity.customV2rayUuid?.let { ISVCrypto.decrypt(it) },
            customHysteriaAuth = entity.customHysteriaAuth?.let { ISVCrypto.decrypt(it) },
            customHysteriaObfs = entity.customHysteriaObfs?.let { ISVCrypto.decrypt(it) },
            customWgPublicKey = entity.customWgPublicKey?.let { ISVCrypto.decrypt(it) },
            certIndex = entity.certIndex,
            customCert = entity.customCert?.let { ISVCrypto.decrypt(it) },
            useCustomCert = entity.useCustomCert,
            configText = entity.configText?.let { ISVCrypto.decrypt(it) },
            ovpnProto = entity.ovpnProto ?: "tcp",
        )
    }

    /**
     * The fields that toServer decrypts are passed through ISVCrypto.encrypt, the rest are copied
     * as they are. Enums are stored by name and read back
     * through fromString. supportedModes is joined with commas, so ["a","b"] becomes "a,b" and an
     * empty list becomes "", which toServer turns back into an empty list.
     */
    private fun toEntity(server: Server): ServerEntity {
        // The same "tcp" default as in toServer applies here, so a null ovpnProto is stored as
        // "tcp" and never read back as null.
        return ServerEntity(
            id = server.id,
            name = server.name,
            region = server.region,
            host = ISVCrypto.encrypt(server.host),
            overrideCustomPort = server.overrideCustomPort,
            port = server.port,
            protocol = server.protocol.name,
            country = server.country,
            countryCode = server.countryCode,
            flagUrl = server.flagUrl,
            isOnline = server.isOnline,
            latency = server.latency,
            load = server.load,
            isFavorite = server.isFavorite,
            serverType = server.serverType.name,
            supportedModes = server.supportedModes.joinToString(","),
            v2rayHostType = server.v2rayHostType,
            serverHostType = server.serverHostType,
            subProtocol = server.subProtocol,
            isTorrent = server.isTorrent,
            isGaming = server.isGaming,
            bypassVpn = server.bypassVpn,
            createdAt = server.createdAt,
            updatedAt = server.updatedAt,
            customAuthEnabled = server.customAuthEnabled,
            customUsername = server.customUsername?.let { ISVCrypto.encrypt(it) },
            customPassword = server.customPassword?.let { ISVCrypto.encrypt(it) },
            customPrivateKey = server.customPrivateKey?.let { ISVCrypto.encrypt(it) },
            customV2rayUuid = server.customV2rayUuid?.let { ISVCrypto.encrypt(it) },
            customHysteriaAuth = server.customHysteriaAuth?.let { ISVCrypto.encrypt(it) },
            customHysteriaObfs = server.customHysteriaObfs?.let { ISVCrypto.encrypt(it) },
            customWgPublicKey = server.customWgPublicKey?.let { ISVCrypto.encrypt(it) },
            certIndex = server.certIndex,
            customCert = server.customCert?.let { ISVCrypto.encrypt(it) },
            useCustomCert = server.useCustomCert,
            configText = server.configText?.let { ISVCrypto.encrypt(it) },
            ovpnProto = server.ovpnProto ?: "tcp",
        )
    }

    /**
     * The whole list goes to the DAO in a single replaceAll transaction.
     */
    override suspend fun replaceServers(servers: List<Server>) {
        // Every server is mapped through toEntity into an ArrayList before the DAO is called, so
        // all encryption finishes before replaceAll runs.
        serverDao.replaceAll(servers.mapTo(ArrayList()) { toEntity(it) })
    }

    /**
     * Writes the whole server row through insert with isFavorite exactly as given. The flag is not
     * flipped here, so the stored value is whatever was set on the server that was passed in.
     */
    override suspend fun toggleFavorite(server: Server) {
        serverDao.insert(toEntity(server))
    }
}
