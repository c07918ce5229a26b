package app.logging

import app.ids.LogEntryIds

data class LogEntry(
    val id: Long,
    val timestamp: Long,
    val tag: LogCategory,
    val message: String,
    val priority: Int,
) {
    /**
     * The id is taken under the AppLogTree lock, so entries created concurrently here get
     * distinct, increasing ids.
     */
    constructor(tag: LogCategory, message: String, priority: Int) : this(
        synchronized(AppLogTree) { ++LogEntryIds.lastId },
        System.currentTimeMillis(),
        tag,
        message,
        priority,
    )
}
