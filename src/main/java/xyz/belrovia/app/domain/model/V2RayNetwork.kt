/*
 * Serializable set of transport network types that a V2Ray configuration can name.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class V2RayNetwork {
    WS,
    TCP,
    GRPC,
    QUIC,
    HTTP,
    XHTTP,
}
