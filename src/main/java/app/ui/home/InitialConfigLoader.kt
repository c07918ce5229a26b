/*
 * Fills the home view model's tweak profiles, version, notes, filter list and global config at
 * start-up, trying three sources in order. First, a non-empty cached bundle file goes to
 * applyConfigJson, and a true result ends the load before the global config is read. Next, a
 * cached cloud bundle in filesDir is parsed by hand; if it yields profiles, they are published and
 * pinged. Only when that gives nothing is tweaks.json decoded, with its encrypted fields
 * decrypted. Errors are swallowed, so a failed stage does not stop loadGlobalConfig from running.
 */
package app.ui.home

import androidx.lifecycle.viewModelScope
import app.callback.parseTweakProfiles
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import org.json.JSONObject
import xyz.belrovia.app.domain.model.TweakConfig
import xyz.belrovia.app.domain.model.TweakProfile
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import xyz.belrovia.app.util.ISVCrypto

suspend fun HomeViewModel.loadInitialConfigs() {
    val bundleFile = cachedBundleFile
    // A missing or empty file skips to the cloud cache, and a read or parse error falls through
    // the same way.
    if (bundleFile.exists() && bundleFile.length() > 0) {
        try {
            val jsonStr = bundleFile.readText()
            // This return skips both fallbacks and the loadGlobalConfig call at the end.
            if (applyConfigJson(jsonStr, true, false)) return
        } catch (e: Exception) {}
    }

    try {
        val cacheFile = File(context.filesDir, "cached_cloud_bundle.json")
        val cacheTweaks: List<TweakProfile>? =
            try { // tweaks — full cached cloud bundle
                // Null results from a missing or empty file, no tweaks key, an empty parsed list
                // or any exception, and null selects the local fallback below.
                if (cacheFile.exists() && cacheFile.length() > 0) {
                    val cachedRoot = JSONObject(cacheFile.readText())

                    if (cachedRoot.has("tweaks")) {
                        val list = parseTweakProfiles(cachedRoot.getJSONArray("tweaks"))
                        if (list.isNotEmpty()) {
                            _tweakProfilesState.value = list
                            
                            val meta = cachedRoot.optJSONObject("meta") ?: JSONObject()
                            val versions = cachedRoot.optJSONObject("versions") ?: JSONObject()
                            
                            // The version comes from the first present key among
                            // versions.tweaks_version, meta.tweakVersion and meta.version, else
                            // the current value. A blank result leaves the version unchanged.
                            val v = versions.optString("tweaks_version", meta.optString("tweakVersion", meta.optString("version", _tweakVersion.value)))
                            if (v.isNotBlank()) _tweakVersion.value = v
                            
                            // Notes use the same chain of keys but are stored even when blank.
                            // They are split on '|' with blank parts dropped, so "a||b" gives [a,
                            // b].
                            val n = versions.optString("tweaks_notes", meta.optString("tweakReleaseNotes", meta.optString("releaseNotes", _tweakNotes.value)))
                            _tweakNotes.value = n
                            _filterFlow.value = n.split("|").filter { it.isNotBlank() }

                            // Pinging runs in its own coroutine, so this function does not wait
                            // for it.
                            viewModelScope.launch {
                                reloadTweaks(list)
                            }
                            // A non-null list marks the cache as used and skips the local
                            // fallback.
                            list
                        } else null
                    } else null
                } else null
            } catch (e: Exception) { null }

        // Without a usable cached bundle, fall back to the local tweaks file or the bundled asset
        if (cacheTweaks == null) {
            // A tweaks.json saved in filesDir takes precedence over the copy in the app assets.
            val rawJson = if (File(context.filesDir, "tweaks.json").exists()) {
                File(context.filesDir, "tweaks.json").readText()
            } else {
                context.assets.open("tweaks.json").bufferedReader().use { it.readText() }
            }

            // Version, notes and filters are set before decryption. A failure while decrypting
            // leaves them updated but keeps the previous profile list.
            val rootConfig: TweakConfig = configCodec.decodeFromString<TweakConfig>(rawJson).also {
                _tweakVersion.value = it.version
                _tweakNotes.value = it.releaseNotes
                _filterFlow.value = it.releaseNotes.split("|").filter { s -> s.isNotBlank() }
            }

            // Decrypt the encrypted profile fields
            val decrypted = rootConfig.tweaks.map { r ->
                r.copy(
                    payload                = r.payload?.let          { ISVCrypto.decrypt(it) },
                    sslPayload             = r.sslPayload?.let       { ISVCrypto.decrypt(it) },
                    proxyHost              = r.proxyHost?.let        { ISVCrypto.decrypt(it) },
                    customDns              = r.customDns?.let        { ISVCrypto.decrypt(it) },
                    obfs                   = r.obfs?.let             { ISVCrypto.decrypt(it) },
                    obfsParam              = r.obfsParam?.let        { ISVCrypto.decrypt(it) },
                    hysteriaConf           = r.hysteriaConf?.let     { ISVCrypto.decrypt(it) },
                    sni                    = r.sni?.let              { ISVCrypto.decrypt(it) },
                    wsHost                 = r.wsHost?.let           { ISVCrypto.decrypt(it) },
                    wsPath                 = r.wsPath?.let           { ISVCrypto.decrypt(it) },
                    ssPassword             = r.ssPassword?.let       { ISVCrypto.decrypt(it) },
                    portRange              = r.portRange?.let        { ISVCrypto.decrypt(it) },
                    uuid                   = r.uuid?.let             { ISVCrypto.decrypt(it) },
                    dnsttNameserver        = r.dnsttNameserver?.let  { ISVCrypto.decrypt(it) },
                    dnsttDomain            = r.dnsttDomain?.let      { ISVCrypto.decrypt(it) },
                    dnsttPublicKey         = r.dnsttPublicKey?.let   { ISVCrypto.decrypt(it) },
                    wgPrivateKey           = r.wgPrivateKey?.let     { ISVCrypto.decrypt(it) },
                    wgPublicKey            = r.wgPublicKey?.let      { ISVCrypto.decrypt(it) },
                    wgPresharedKey         = r.wgPresharedKey?.let   { ISVCrypto.decrypt(it) },
                    wgReserved             = r.wgReserved?.let       { ISVCrypto.decrypt(it) },
                )
            }
            // Only the decrypted copies are published; fields that were null stay null.
            _tweakProfilesState.value = decrypted

            // As on the cache path, pinging starts in the background and is not awaited.
            viewModelScope.launch {
                pingProfilesSequentially(decrypted)
            }
        }
    } catch (_: Exception) {}


    // This line runs after either fallback, even if both failed; only the early return above skips
    // it.
    val current = loadGlobalConfig()
    _globalConfigState.value = current
}
