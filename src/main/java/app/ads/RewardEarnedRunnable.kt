/*
 * Runnable that reads a RewardItem's amount and type and passes both to the callback when it runs.
 */
package app.ads

import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedRunnable(
    private val callback: (Int, String) -> Unit,
    private val rewardItem: RewardItem
) : Runnable {
    override fun run() {
        val amount = rewardItem.amount
        val type = rewardItem.type
        callback(amount, type)
    }
}
