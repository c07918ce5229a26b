/*
 * Defines two fixed Server entries marked by negative ids and host words rather than addresses.
 */
package xyz.belrovia.app.domain.model

/**
 * Id -1 with host "auto"; it reports load 90 and offline, unlike the best-performance entry's load
 * 0.
 */
val AutoServer = Server(
    id = -1,
    region = "Excellent Performance",
    country = "Automatic",
    host = "auto",
    isFavorite = false,
    customUsername = null,
    protocol = Protocol.OVPN,
    name = "Auto Select",
    countryCode = "GLOBAL",
    subProtocol = "",
    latency = 0,
    load = 90,
    isOnline = false,
    serverType = ServerType.BASIC,
    v2rayHostType = "NORMAL",
    serverHostType = "IP",
)

/**
 * Id -2 with host "best"; otherwise it shares AutoServer's OVPN protocol, BASIC tier, GLOBAL code
 * and IP host type.
 */
val BestPerformanceServer = Server(
    id = -2,
    region = "Best Performance",
    country = "Smart Select",
    host = "best",
    isFavorite = false,
    customUsername = null,
    protocol = Protocol.OVPN,
    name = "Smart Pick",
    countryCode = "GLOBAL",
    subProtocol = "",
    latency = 0,
    load = 0,
    isOnline = false,
    serverType = ServerType.BASIC,
    v2rayHostType = "NORMAL",
    serverHostType = "IP",
)
