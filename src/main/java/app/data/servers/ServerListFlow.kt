package app.data.servers

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import xyz.belrovia.app.data.local.database.entity.ServerEntity
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerConfig

/**
 * Wraps the DAO flow. Each emitted entity list becomes one server list, and an empty list triggers
 * seeding from servers.json.
 */
internal class ServerListFlow(
    val upstream: Flow<List<ServerEntity>>,
    val repository: ServerRepositoryImpl,
): Flow<List<Server>> {
    override suspend fun collect(collector: FlowCollector<List<Server>>) {
        upstream.collect(ServerListCollector(collector, repository))
    }
}

/**
 * Generic only to fit FlowCollector. ServerListFlow is its only user, and it feeds it
 * List<ServerEntity>, so the cast below holds.
 */
private class ServerListCollector<T>(
    val collector: FlowCollector<List<Server>>,
    val repository: ServerRepositoryImpl,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val entities = value as List<ServerEntity>

        // Cached rows are mapped as they are. Seeding runs only when the emitted list is empty.
        if (entities.isNotEmpty()) {
            collector.emit(entities.map { repository.toServer(it) })
            return
        }

        // Cache empty — try servers.json from the app's files, else the one bundled in assets
        val servers = try {
            val localFile = File(repository.context.filesDir, "servers.json")
            // A servers.json in the files directory takes precedence over the copy in assets.
            val serversJson = when {
                localFile.exists() -> localFile.readText()
                else -> repository.context.assets.open("servers.json").bufferedReader().use { it.readText() }
            }
            val config = repository.json.decodeFromString(ServerConfig.serializer(), serversJson)

            // Persist to DB
            val serverEntities = config.servers.map { resp ->
                ServerEntity(
                    id = resp.id,
                    name = resp.name,
                    region = resp.region ?: "",
                    host = resp.host,
                    overrideCustomPort = resp.overrideCustomPort ?: false,
                    port = resp.port,
                    protocol = resp.protocol,
                    country = resp.country,
                    countryCode = resp.countryCode,
                    flagUrl = "",
                    isOnline = resp.isOnline,
                    latency = resp.latency,
                    load = resp.load,
                    isFavorite = resp.isFavorite,
                    serverType = resp.serverType,
                    supportedModes = resp.supportedModes,
                    v2rayHostType = resp.v2rayHostType ?: "NORMAL",
                    serverHostType = resp.serverHostType ?: "IP",
                    subProtocol = resp.subProtocol ?: "",
                    isTorrent = resp.isTorrent ?: false,
                    isGaming = resp.isGaming ?: false,
                    bypassVpn = resp.bypassVpn ?: false,
                    createdAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis(),
                    customAuthEnabled = resp.customAuthEnabled ?: false,
                    customUsername = resp.customUsername,
                    customPassword = resp.customPassword,
                    customPrivateKey = resp.customPrivateKey,
                    customV2rayUuid = resp.customV2rayUuid,
                    customHysteriaAuth = resp.customHysteriaAuth,
                    customHysteriaObfs = resp.customHysteriaObfs,
                    customWgPublicKey = resp.customWgPublicKey,
                    certIndex = resp.certIndex,
                    customCert = resp.customCert,
                    useCustomCert = resp.useCustomCert,
                    configText = resp.configText,
                    ovpnProto = resp.ovpnProto,
                )
            }
            // Seeded rows are stored, so a later non-empty emission skips this branch.
            repository.serverDao.insertAll(serverEntities)
            serverEntities.map { repository.toServer(it) }
        } catch (e: Exception) {
            emptyList()
        }

        collector.emit(servers)
    }
}
