package app.ui.home

import xyz.belrovia.app.ui.screens.home.HomeViewModel

class UpdateVipExpirationJob(
    private val viewModel: HomeViewModel,
    private val hours: Int,
) {
    suspend fun run() {
        val repo = viewModel.serverRepository
        val stored = R3.b_2.w(repo.vipExpirationTimestamp) as Long
        // Extend from the later of now and the current expiration
        val now =
            System.currentTimeMillis()
                .coerceAtLeast(stored)
        repo.saveVipExpiration(now + hours * 60L * 60 * 1000)
        if (!O5.q_2.W(R3.b_2.w(repo.userTier) as String, "PRO", true)) {
            repo.saveUserTier("VIP")
        }
    }
}
