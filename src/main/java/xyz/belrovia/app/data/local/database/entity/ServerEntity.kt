/*
 * Holds one server record as an immutable value: its address and port override, protocol settings,
 * live status metrics, feature flags, timestamps, and optional per-server credential, certificate
 * and config overrides. Equality and hashing are written out by hand rather than generated, and
 * both walk all 37 constructor properties in the same order. Two instances therefore match only
 * when every field matches, and equal instances always produce equal hashes. A property added to
 * the constructor must be added to both methods, or equality and hashing will ignore it.
 */
package xyz.belrovia.app.data.local.database.entity

/**
 * Nullable properties take part in equality and hashing like the rest: two nulls compare equal,
 * and a null hashes as 0.
 */
data class ServerEntity(
    val id: Long,
    val name: String,
    val region: String,
    val host: String,
    val overrideCustomPort: Boolean,
    val port: Int?,
    val protocol: String,
    val country: String,
    val countryCode: String,
    val flagUrl: String,
    val isOnline: Boolean,
    val latency: Long,
    val load: Int,
    val isFavorite: Boolean,
    val serverType: String,
    val supportedModes: String,
    val v2rayHostType: String,
    val serverHostType: String,
    val subProtocol: String,
    val isTorrent: Boolean,
    val isGaming: Boolean,
    val bypassVpn: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
    val customAuthEnabled: Boolean,
    val customUsername: String?,
    val customPassword: String?,
    val customPrivateKey: String?,
    val customV2rayUuid: String?,
    val customHysteriaAuth: String?,
    val customHysteriaObfs: String?,
    val customWgPublicKey: String?,
    val certIndex: Int?,
    val customCert: String?,
    val useCustomCert: Boolean?,
    val configText: String?,
    val ovpnProto: String?
) {
    /**
     * Identity is checked first as a shortcut; any object that is not a ServerEntity, null
     * included, is rejected before the field comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerEntity) return false
        // Kotlin == is null-safe and compares strings by content, so a null and a non-null value
        // differ, while two equal strings from separate sources still match.
        return id == other.id &&
                name == other.name &&
                region == other.region &&
                host == other.host &&
                overrideCustomPort == other.overrideCustomPort &&
                port == other.port &&
                protocol == other.protocol &&
                country == other.country &&
                countryCode == other.countryCode &&
                flagUrl == other.flagUrl &&
                isOnline == other.isOnline &&
                latency == other.latency &&
                load == other.load &&
                isFavorite == other.isFavorite &&
                serverType == other.serverType &&
                supportedModes == other.supportedModes &&
                v2rayHostType == other.v2rayHostType &&
                serverHostType == other.serverHostType &&
                subProtocol == other.subProtocol &&
                isTorrent == other.isTorrent &&
                isGaming == other.isGaming &&
                bypassVpn == other.bypassVpn &&
                createdAt == other.createdAt &&
                updatedAt == other.updatedAt &&
                customAuthEnabled == other.customAuthEnabled &&
                customUsername == other.customUsername &&
                customPassword == other.customPassword &&
                customPrivateKey == other.customPrivateKey &&
                customV2rayUuid == other.customV2rayUuid &&
                customHysteriaAuth == other.customHysteriaAuth &&
                customHysteriaObfs == other.customHysteriaObfs &&
                customWgPublicKey == other.customWgPublicKey &&
                certIndex == other.certIndex &&
                customCert == other.customCert &&
                useCustomCert == other.useCustomCert &&
                configText == other.configText &&
                ovpnProto == other.ovpnProto
    }

    /**
     * Folds each property into an Int as result = 31 * result + fieldHash; overflow wraps
     * silently, which only spreads the bits and never throws.
     */
    override fun hashCode(): Int {
        // Long hashes fold the high and low 32 bits together by xor, so an id of 42 seeds the
        // result with 42.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + host.hashCode()
        result = 31 * result + overrideCustomPort.hashCode()
        // A null port and a port of 0 both add 0 here, so those two records collide in hashing,
        // though equals still tells them apart.
        result = 31 * result + (port?.hashCode() ?: 0)
        result = 31 * result + protocol.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + flagUrl.hashCode()
        result = 31 * result + isOnline.hashCode()
        result = 31 * result + latency.hashCode()
        // load is already an Int and is added as is, which gives the same value its hashCode
        // would.
        result = 31 * result + load
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + serverType.hashCode()
        result = 31 * result + supportedModes.hashCode()
        result = 31 * result + v2rayHostType.hashCode()
        result = 31 * result + serverHostType.hashCode()
        result = 31 * result + subProtocol.hashCode()
        result = 31 * result + isTorrent.hashCode()
        result = 31 * result + isGaming.hashCode()
        result = 31 * result + bypassVpn.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + customAuthEnabled.hashCode()
        result = 31 * result + (customUsername?.hashCode() ?: 0)
        result = 31 * result + (customPassword?.hashCode() ?: 0)
        result = 31 * result + (customPrivateKey?.hashCode() ?: 0)
        result = 31 * result + (customV2rayUuid?.hashCode() ?: 0)
        result = 31 * result + (customHysteriaAuth?.hashCode() ?: 0)
        result = 31 * result + (customHysteriaObfs?.hashCode() ?: 0)
        result = 31 * result + (customWgPublicKey?.hashCode() ?: 0)
        result = 31 * result + (certIndex?.hashCode() ?: 0)
        result = 31 * result + (customCert?.hashCode() ?: 0)
        // useCustomCert is a nullable Boolean, so null, false and true give three separate
        // contributions, with null adding 0.
        result = 31 * result + (useCustomCert?.hashCode() ?: 0)
        result = 31 * result + (configText?.hashCode() ?: 0)
        result = 31 * result + (ovpnProto?.hashCode() ?: 0)
        return result
    }
}
