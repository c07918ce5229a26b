/*
 * Transport modes with UI labels; serialized by constant name, so DNSTT stays DNSTT even though
 * its label reads SlowDNS.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class TunnelMode(val displayName: String) {
    DIRECT("Direct"),
    SSL("SSL"),
    HTTP_PROXY("HTTP Proxy"),
    SSL_PAYLOAD("SSL Payload"),
    SSL_PROXY("SSL Proxy"),
    SSL_PROXY_PAYLOAD("SSL + Payload"),
    WEBSOCKET("WebSocket"),
    DNSTT("SlowDNS"),
}
