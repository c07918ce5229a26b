package xyz.belrovia.app.data.local.database.entity

// Carries no state: every instance equals every other one.
class ConnectionLogEntity {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ConnectionLogEntity
    }

    // Always fails with a NullPointerException.
    override fun hashCode(): Int {
        throw NullPointerException()
    }

    /**
     * Always returns this same fixed text. It names fields and values this class does not hold.
     */
    override fun toString(): String =
        "ConnectionLogEntity(id=0, serverId=0, serverName=null, protocol=null, connectedAt=0, disconnectedAt=null, bytesReceived=0, bytesSent=0, duration=0)"
}
