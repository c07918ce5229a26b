package app.ids

/** Last id handed to a LogEntry; read and bumped under the AppLogTree lock. */
object LogEntryIds {
    @JvmField
    var lastId: Long = 0
}
