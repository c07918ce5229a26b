package app.ads

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedListener(private val callback: (Int, String) -> Unit) :
    OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // The reward reaches callback through RewardEarnedRunnable on the main handler, not directly.
        AdManager.handler.post(RewardEarnedRunnable(callback, rewardItem))
    }
}
