package app.checker

/** Outcome of one port probe; the order is the one PortScanResults reads by ordinal. */
enum class PortState { OPEN, CLOSED, FILTERED, ERROR }
