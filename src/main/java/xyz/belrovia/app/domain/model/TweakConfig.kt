/*
 * Serializable tweak configuration that pairs metadata with a profile list, and reads its version
 * and release notes through from that metadata.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TweakConfig(
    val meta: TweakMeta = TweakMeta(),
    val tweaks: List<TweakProfile> = emptyList()
) {
    val version: String
        get() = meta.version

    val releaseNotes: String
        get() = meta.releaseNotes
}
