package app.tunnel

import app.ads.AdManager
import android.content.Context
import app.logging.MaskingLogFunction
import vpn.VpnServiceHelper

/**
 * Runnable whose work is chosen by [taskType]:
 * 0 reads a process's stderr line by line, 1 runs a [VpnServiceHelper] task,
 * anything else updates the ad request state from the given context.
 */
class SecondaryBackgroundTask(
    val taskType: Int,
    val payload: Any?,
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                // process.errorStream → forEachLine
                val process = payload as Process
                try {
                    // Blocks until the process closes stderr, and read errors are swallowed.
                    process.errorStream.bufferedReader().forEachLine(MaskingLogFunction(1)::invoke)
                } catch (_: Exception) {}
            }
            1 -> {
                VpnServiceHelper.execute(payload as VpnServiceHelper)
            }
            else -> {
                // Consent state is set before the ads check, whatever that check returns.
                AdManager.consentRequestState.value = true
                // The payload must be a non-null Context here, or the cast throws.
                val canRequestAds = AdManager.canRequestAds2(payload as Context)
                AdManager.setCanRequestAdsState(canRequestAds)
            }
        }
    }
}
