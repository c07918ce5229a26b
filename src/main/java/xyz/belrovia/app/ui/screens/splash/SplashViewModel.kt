package xyz.belrovia.app.ui.screens.splash

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import app.api.ApiService
import app.data.preferences.SetNicknameAction
import app.data.preferences.UserPreferencesManager
import app.data.servers.toEntity
import app.data.preferences.dataStore
import app.data.servers.ServerRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import org.json.JSONObject
import xyz.belrovia.app.data.remote.api.model.DeviceRegisterRequest
import xyz.belrovia.app.domain.model.ServerProfile
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.worker.CloudConfigSyncWorker
import java.io.File

/**
 * The splash's state and the steps of its init sequence (app/splash/InitSequenceContinuation.kt).
 * [loading] turns true once the sequence has finished.
 */
class SplashViewModel(
    val apiService: ApiService,
    val preferences: UserPreferencesManager,
    val serverRepository: ServerRepositoryImpl,
    val context: Context,
) : ViewModel() {
    val mutableStatus = MutableStateFlow("")
    val status: StateFlow<String> = mutableStatus.asStateFlow()
    val mutableReady = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableReady.asStateFlow()

    /** Builds the cloud bundle from the bundled servers, tweaks and settings when none is cached. */
    fun seedConfigFromAssets(cacheFile: File) {
        if (cacheFile.exists() && cacheFile.length() > 0L) return
        val bundle = JSONObject()
        for (name in listOf("servers", "tweaks", "settings")) {
            val asset = try {
                JSONObject(context.assets.open("$name.json").bufferedReader().use { it.readText() })
            } catch (_: Exception) {
                continue
            }
            bundle.put(name, if (asset.has(name)) asset.get(name) else asset)
        }
        writeJsonAtomically(cacheFile, bundle)
    }

    /** Reads the cached bundle and stores its servers, keeping favourites; an unreadable file gives an empty bundle. */
    suspend fun loadCachedServers(cacheFile: File): JSONObject {
        val bundle = try { JSONObject(cacheFile.readText()) } catch (_: Exception) { JSONObject() }
        bundle.optJSONArray("servers")?.let { serverRepository.replaceKeepingFavorites(parseServers(it)) }
        return bundle
    }

    /** Fetches one of the config service's files and hands its JSON to [block]; failures are skipped. */
    suspend fun fetchWorkerJson(name: String, block: suspend (JSONObject) -> Unit) {
        val response = apiService.fetchRaw(CloudConfigSyncWorker.fileUrl(name))
        val body = if (response.isSuccessful) response.body()?.string() else null
        if (!body.isNullOrBlank()) block(JSONObject(body))
    }

    fun parseServers(array: JSONArray): List<Server> = serverRepository.parseServers(array)

    fun versionsObject(bundle: JSONObject): JSONObject =
        bundle.optJSONObject("versions") ?: JSONObject().also { bundle.put("versions", it) }

    /** Writes through a temporary file and a rename, so a reader never sees half a file. */
    fun writeJsonAtomically(file: File, json: JSONObject) {
        val tmp = File(file.parentFile, file.name + ".tmp")
        tmp.writeText(json.toString())
        if (!tmp.renameTo(file)) {
            file.writeText(json.toString())
            tmp.delete()
        }
    }

    /** Registers this device with the backend and keeps the nickname and VIP expiry it answers with. */
    @SuppressLint("HardwareIds")
    suspend fun syncAccount() {
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: return
        val account = try {
            apiService.registerDevice(DeviceRegisterRequest(deviceId = deviceId, deviceName = Build.MODEL, osVersion = Build.VERSION.RELEASE))
        } catch (_: Exception) {
            return
        }
        account.nickname?.takeIf { it.isNotBlank() }?.let { nickname -> context.dataStore.edit { SetNicknameAction(it, nickname).execute() } }
        if (account.vipExpiryTimestamp > 0L) preferences.saveVipExpiration(account.vipExpiryTimestamp)
    }
}

/** Servers of a servers.json array, as the database stores them; a row that does not decode is skipped. */
fun ServerRepositoryImpl.parseServers(array: JSONArray): List<Server> = (0 until array.length()).mapNotNull { i ->
    runCatching { json.decodeFromString(ServerProfile.serializer(), array.get(i).toString()) }.getOrNull()
}.map { toServer(it.toEntity()) }

/** Stores [servers] in place of the list, keeping favourites by id; an empty list leaves the stored one. */
suspend fun ServerRepositoryImpl.replaceKeepingFavorites(servers: List<Server>) {
    if (servers.isEmpty()) return
    val favorites = getFavorites().first().map { it.id }.toSet()
    replaceServers(servers.map { if (it.id in favorites) it.copy(isFavorite = true) else it })
}
