package xyz.belrovia.app.domain.model

/**
 * Uses id -1 and the word "auto" as ip rather than an address, and is marked offline.
 */
val AutoServer = Server(
    id = -1,
    flag = "Excellent Performance",
    country = "Automatic",
    ip = "auto",
    isBestServer = false,
    ovpnUserName = null,
    protocol = Protocol.OVPN,
    ovpnNotes = "Auto Select",
    city = "GLOBAL",
    domain = "",
    isOvpnServer = true,
    latencyMs = 0,
    loadPercentage = 90,
    isOnline = false,
    serverType = ServerType.BASIC,
    connectionQuality = "NORMAL",
    ovpnHost = "IP",
)

/**
 * Same shape as AutoServer, but with id -2, ip "best" and zero load.
 */
val BestPerformanceServer = Server(
    id = -2,
    flag = "Best Performance",
    country = "Smart Select",
    ip = "best",
    isBestServer = false,
    ovpnUserName = null,
    protocol = Protocol.OVPN,
    ovpnNotes = "Smart Pick",
    city = "GLOBAL",
    domain = "",
    isOvpnServer = true,
    latencyMs = 0,
    loadPercentage = 0,
    isOnline = false,
    serverType = ServerType.BASIC,
    connectionQuality = "NORMAL",
    ovpnHost = "IP",
)
