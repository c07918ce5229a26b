package app.ui.dashboard

/** The periods of the usage screen's tabs; week and month are for PRO members. */
enum class UsagePeriod(val label: String) {
    ALL("All Time"),
    WEEK("Weekly"),
    MONTH("Monthly"),
}
