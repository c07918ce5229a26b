/*
 * Handles a tap on a server: it either selects the server in HomeViewModel or calls a helper with
 * the VIP or PRO flag set to true instead. The checks use the tier string, compared in upper case,
 * and the remaining quota. The section state is reset to NONE on every path.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import java.util.Locale
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class ServerSelectionHandler(
    private val remainingQuota: Long,
    private val viewModel: HomeViewModel,
    private val tierState: MutableState<String>,
    private val vipFlag: MutableState<Boolean>,
    private val proFlag: MutableState<Boolean>,
    private val selectionState: MutableState<HomeSection?>
) : (Server) -> Unit {

    override fun invoke(server: Server) {
        val currentTier = tierState.value
        val tierUpper = currentTier.uppercase(Locale.ROOT)
        val hasQuota = remainingQuota > 0
        // VIP servers need quota above zero or a VIP or PRO tier, so quota 0 with tier "basic" is
        // blocked.
        val isTierOk = hasQuota || tierUpper == "VIP" || tierUpper == "PRO"

        // An id of -1 and BASIC servers skip all tier checks.
        if (server.id == -1L || server.serverType == ServerType.BASIC) {
            viewModel.selectServer(server)
        } else if (server.serverType == ServerType.VIP && !isTierOk) {
            setToggleState(vipFlag, true)
        } else if (server.serverType == ServerType.PRO && tierUpper != "PRO") {
            setDialogVisible(proFlag, true)
        } else {
            viewModel.selectServer(server)
        }
        selectionState.value = HomeSection.NONE
    }
}
