/*
 * Forwards an earned reward by posting a RewardEarnedRunnable to AdManager.handler rather than
 * calling the callback directly.
 */
package app.ads

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedForwarder(private val callback: (Int, String) -> Unit) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // Deliver the reward on the main thread
        AdManager.handler.post(RewardEarnedRunnable(callback, rewardItem))
    }
}
