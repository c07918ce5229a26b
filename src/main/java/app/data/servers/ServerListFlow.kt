/*
 * Turns the DAO's stream of cached server rows into a stream of domain Server lists, and fills the
 * cache when it is empty. ServerListFlow wraps an upstream flow and, on each collection, hands
 * every row list it emits to ServerListCollector. A non-empty list is mapped through
 * ServerRepositoryImpl.toServer. An empty list triggers a load of servers.json, which is decoded,
 * written through the DAO and emitted. Both classes draw the context, JSON parser, DAO and mapper
 * from the one repository instance they are given.
 */
package app.data.servers

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import xyz.belrovia.app.data.local.database.entity.ServerEntity
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerConfig
import xyz.belrovia.app.domain.model.ServerProfile

internal class ServerListFlow(
    val upstream: Flow<List<ServerEntity>>,
    val repository: ServerRepositoryImpl,
): Flow<List<Server>> {
    /**
     * Each call starts a new collection of upstream with its own collector wrapper, so two
     * concurrent collectors can each run the servers.json fallback.
     */
    override suspend fun collect(collector: FlowCollector<List<Server>>) {
        upstream.collect(ServerListCollector(collector, repository))
    }
}

private class ServerListCollector<T>(
    val collector: FlowCollector<List<Server>>,
    val repository: ServerRepositoryImpl,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast holds because ServerListFlow only feeds this collector values from a
        // Flow<List<ServerEntity>>.
        @Suppress("UNCHECKED_CAST")
        val entities = value as List<ServerEntity>

        if (entities.isNotEmpty()) {
            collector.emit(entities.map { repository.toServer(it) })
            return
        }

        // Cache empty — try servers.json from the app's files, else the one bundled in assets
        val servers = try {
            // A servers.json in filesDir takes priority, and the bundled asset is opened only when
            // that file does not exist.
            val localFile = File(repository.context.filesDir, "servers.json")
            val serversJson = when {
                localFile.exists() -> localFile.readText()
                else -> repository.context.assets.open("servers.json").bufferedReader().use { it.readText() }
            }
            val config = repository.json.decodeFromString(ServerConfig.serializer(), serversJson)

            // Persist to DB
            val serverEntities = config.servers.map { it.toEntity() }
            repository.serverDao.insertAll(serverEntities)
            // The emitted list is built from the entities just created, not from a new DAO read.
            serverEntities.map { repository.toServer(it) }
        } catch (e: Exception) {
            // Any failure, such as a missing asset, malformed JSON or a failed insert, results in
            // an empty list being emitted rather than an error reaching the collector.
            emptyList()
        }

        collector.emit(servers)
    }
}

/**
 * The database row of a servers.json entry.
 */
fun ServerProfile.toEntity(): ServerEntity =
    ServerEntity(
        id = this.id,
        name = this.name,
        region = this.region ?: "",
        host = this.host,
        overrideCustomPort = this.overrideCustomPort ?: false,
        port = this.port,
        protocol = this.protocol,
        country = this.country,
        countryCode = this.countryCode,
        flagUrl = "",
        isOnline = this.isOnline,
        latency = this.latency,
        load = this.load,
        isFavorite = this.isFavorite,
        serverType = this.serverType,
        supportedModes = this.supportedModes,
        v2rayHostType = this.v2rayHostType ?: "NORMAL",
        serverHostType = this.serverHostType ?: "IP",
        subProtocol = this.subProtocol ?: "",
        isTorrent = this.isTorrent ?: false,
        isGaming = this.isGaming ?: false,
        bypassVpn = this.bypassVpn ?: false,
        createdAt = System.currentTimeMillis(),
        updatedAt = System.currentTimeMillis(),
        customAuthEnabled = this.customAuthEnabled ?: false,
        customUsername = this.customUsername,
        customPassword = this.customPassword,
        customPrivateKey = this.customPrivateKey,
        customV2rayUuid = this.customV2rayUuid,
        customHysteriaAuth = this.customHysteriaAuth,
        customHysteriaObfs = this.customHysteriaObfs,
        customWgPublicKey = this.customWgPublicKey,
        certIndex = this.certIndex,
        customCert = this.customCert,
        useCustomCert = this.useCustomCert,
        configText = this.configText,
        ovpnProto = this.ovpnProto,
    )
