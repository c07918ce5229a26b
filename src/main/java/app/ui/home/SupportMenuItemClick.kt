package app.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState

/**
 * Click action of one support menu entry. The menu closes first; then the entry opens its sheet
 * (updates, What's New, the tools), leaves through the home screen's callbacks (Applications,
 * Usage, Tethering), or hands off to another app (Share App, Support Portal).
 */
class SupportMenuItemClick(
    val itemTitle: String,
    val onOpenTether: () -> Unit,
    val onShowList: (String) -> Unit,
    val onOpenUsage: () -> Unit,
    val context: Context,
    val menuVisible: MutableState<Boolean>,
    val updatesVisible: MutableState<Boolean>,
    val whatsNewVisible: MutableState<Boolean>,
    val toolsRequested: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        menuVisible.value = false
        when (itemTitle) {
            "Resources & Updates" -> updatesVisible.value = true
            "What's New" -> whatsNewVisible.value = true
            // The same list the settings screen opens for its gaming and blocklist rules.
            "Applications" -> onShowList("BLOCKLIST")
            "Tools" -> toolsRequested.value = true
            "Usage" -> onOpenUsage()
            "Tethering" -> onOpenTether()
            "Share App" -> {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}")
                context.startActivity(Intent.createChooser(send, "Share App").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            "Support Portal" -> {
                // The first of the support links the menu entry is shown for.
                val link = "https://t.me/+exampleInvite,https://chat.whatsapp.com/exampleInvite".split(",").first().trim()
                runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            }
        }
    }
}
