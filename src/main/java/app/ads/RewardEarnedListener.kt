package app.ads

import app.relay.ConnectTask
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedListener(private val callback: (Int, String) -> Unit) :
    OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // The reward reaches callback through ConnectTask on the main handler, not directly.
        AdManager.mainHandler.post(ConnectTask(callback, 1, rewardItem))
    }
}
