/*
 * Supported protocols, each with a display name and a default port.
 */
package xyz.belrovia.app.domain.model

enum class Protocol(val displayName: String, val defaultPort: Int) {
    OVPN("OpenVPN", 1194),
    SSH("SSH", 22),
    HYSTERIA("Hysteria", 36712),
    V2RAY("V2Ray", 443);

    companion object {
        /**
         * Matches either the enum name or the display name, ignoring case, so "openvpn" gives
         * OVPN. Unmatched text also falls back to OVPN.
         */
        fun fromString(value: String): Protocol {
            return Protocol.entries.find { it.name.equals(value, ignoreCase = true) || it.displayName.equals(value, ignoreCase = true) }
                ?: OVPN
        }
    }
}
