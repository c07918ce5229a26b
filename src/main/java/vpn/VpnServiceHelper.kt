package vpn

/** A task handed to a background thread (SecondaryBackgroundTask kind 1 runs it). */
class VpnServiceHelper(private val task: Runnable) {
    companion object {
        @JvmStatic
        fun execute(helper: VpnServiceHelper) = helper.task.run()
    }
}
