package xyz.belrovia.app.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.network.HeaderInterceptor
import app.network.ServiceUrl
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Keeps the cached cloud bundle and the versions in `isv_worker_prefs` in step with the config
 * service between starts, the way the splash's init sequence does: reads the service's versions,
 * app info and announcement, and downloads the servers, tweaks and settings files whose version
 * changed.
 */
class CloudConfigSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result =
        if (checkUpdates(applicationContext, false)) Result.success() else Result.retry()

    companion object {
        private const val CONFIG_URL = "https://config-service.example/api/app?json=APP_KEY_PLACEHOLDER"

        /** A check that is not forced is skipped within this time of the last one. */
        private const val MIN_INTERVAL_MS = 15 * 60 * 1000L

        /** When the last check started; MainActivity's resume check reads and sets it too. */
        @Volatile
        var lastSyncTime = 0L

        private val client by lazy {
            OkHttpClient.Builder().addInterceptor(HeaderInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
        }

        /** The (file name, versions key, meta key, prefs key) of each file the service serves. */
        private val FILES = listOf(
            listOf("servers", "server", "server", "server"),
            listOf("tweaks", "tweaks", "tweak", "tweak"),
            listOf("settings", "settings", "settings", "config"),
        )

        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<CloudConfigSyncWorker>(6, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("cloud_config_sync", ExistingPeriodicWorkPolicy.KEEP, request)
        }

        /** The config service's file [name] (servers, tweaks, settings). */
        fun fileUrl(name: String): String = ServiceUrl.of("$CONFIG_URL&file=$name")

        private fun fetch(url: String): JSONObject? = try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body?.string()
                if (response.isSuccessful && !body.isNullOrBlank()) JSONObject(body) else null
            }
        } catch (_: Exception) {
            null
        }

        /**
         * Returns false when the config service or a changed file could not be read; what was
         * read before stays stored.
         */
        suspend fun checkUpdates(context: Context, force: Boolean): Boolean = withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            if (!force && now - lastSyncTime < MIN_INTERVAL_MS) return@withContext true
            lastSyncTime = now
            val root = fetch(ServiceUrl.of(CONFIG_URL)) ?: run {
                lastSyncTime = 0L
                return@withContext false
            }
            val prefs = context.getSharedPreferences("isv_worker_prefs", Context.MODE_PRIVATE)
            val app = root.optJSONObject("app")
            if (app != null) {
                val latestVersion = app.optString("latest_version", "1.5.3")
                prefs.edit()
                    .putString("latest_app_version", latestVersion)
                    .putString("app_update_url", app.optString("update_url", ""))
                    .putString("min_app_version", app.optString("min_version", "1.0.0"))
                    .putBoolean("force_update", app.optBoolean("force_update", false) || app.optInt("force_update", 0) == 1)
                    .putString("last_notified_app_version", latestVersion)
                    .apply()
                // In maintenance nothing is downloaded, so the next check tries again.
                if (app.optBoolean("maintenance_mode", false)) return@withContext true
            }

            val cacheFile = File(context.filesDir, "cached_cloud_bundle.json")
            val bundle = try { JSONObject(cacheFile.readText()) } catch (_: Exception) { JSONObject() }
            var changed = false
            if (root.has("announcement") && !root.isNull("announcement")) {
                val announcement = root.getJSONObject("announcement")
                changed = bundle.optJSONObject("announcement")?.toString() != announcement.toString()
                bundle.put("announcement", announcement)
            } else if (bundle.remove("announcement") != null) {
                changed = true
            }

            var complete = true
            val versions = root.optJSONObject("versions") ?: JSONObject()
            for ((file, key, metaKey, prefKey) in FILES) {
                val cachedVersion = prefs.getString("cached_${prefKey}_version", "") ?: ""
                val version = versions.optString("${key}_version", cachedVersion)
                val notes = versions.optString("${key}_notes", prefs.getString("cached_${prefKey}_notes", "") ?: "")
                if (version.isBlank() || version == cachedVersion) continue
                val json = fetch(fileUrl(file))
                if (json == null) {
                    complete = false
                    continue
                }
                when (file) {
                    "settings" -> (if (json.has("settings")) json.optJSONObject("settings") else json)?.let { bundle.put(file, it) }
                    "servers" -> json.optJSONArray(file)?.takeIf { it.length() > 0 }?.let { bundle.put(file, it) }
                    else -> json.optJSONArray(file)?.let { bundle.put(file, it) }
                }
                val bundleVersions = bundle.optJSONObject("versions") ?: JSONObject().also { bundle.put("versions", it) }
                bundleVersions.put("${key}_version", version).put("${key}_notes", notes)
                val meta = bundle.optJSONObject("meta") ?: JSONObject().also { bundle.put("meta", it) }
                meta.put("${metaKey}Version", version).put("${metaKey}ReleaseNotes", notes)
                prefs.edit().putString("cached_${prefKey}_version", version).putString("cached_${prefKey}_notes", notes).apply()
                changed = true
            }

            if (changed) {
                val tmp = File(cacheFile.path + ".tmp")
                tmp.writeText(bundle.toString())
                tmp.renameTo(cacheFile)
                // A running app's ConfigChangeListener reloads the bundle on this key.
                prefs.edit().putLong("config_updated_timestamp", System.currentTimeMillis()).apply()
            }
            if (!complete) lastSyncTime = 0L
            complete
        }
    }
}
