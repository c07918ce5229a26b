package app.relay

/** How ProxyRelayServer reaches the server. */
enum class RelayMode {
    DIRECT,
    SSL,
    HTTP_PROXY,
    SSL_PAYLOAD,
    SSL_PROXY,
    SSL_PROXY_PAYLOAD,
    WEBSOCKET,
    DNSTT,
}
