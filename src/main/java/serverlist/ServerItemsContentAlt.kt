/*
 * Draws one lazy-list row for the server at the given index, using the same restriction rules as
 * the other row content. Its favourite action is a ServerModelAction built with the list view
 * model, 2 and the server, and taps go to ServerClickAction. Both actions sit in composer slots
 * and are passed with the row state to ServerListComponents.ServerItem.
 */
package serverlist

import H.c_2
import Y.j_2
import Y.l0_2
import actions.ServerModelAction
import android.content.Context
import java.util.Locale
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel

class ServerItemsContentAlt(
    val servers: List<Server>,
    val strings: Map<String, String>,
    val deadline: Long,
    val listViewModel: ServerListViewModel,
    val connected: Boolean,
    val context: Context,
    val homeViewModel: HomeViewModel,
    val onSelect: (Server) -> Unit,
    val filterState: l0_2<Any?>,
    val boostActive: l0_2<Boolean>,
    val boostEndMillis: l0_2<Long>,
    val proExpiryMillis: l0_2<Long>,
    val selectedServerState: l0_2<Server?>
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val item = p1 as c_2
        val index = (p2 as Number).toInt()
        val composer = p3 as j_2
        val changedFlags = (p4 as Number).toInt()
        var dirty = changedFlags
        // If the bits in 6 are clear, the result of composer.J(item) adds 4 or 2. The check on the
        // bits in 0x30 reads changedFlags, not dirty.
        if ((changedFlags and 6) == 0) {
            val scopeBits: Int = if (composer.J(item)) 4 else 2
            dirty = changedFlags or scopeBits
        }
        val allDirty: Int = if ((changedFlags and 0x30) == 0) dirty or (if (composer.h(index)) 32 else 16) else dirty
        // A match needs the bits 128, 16 and 2 set and bit 1 clear. For example, 146 matches,
        // while 147 or 18 does not and the row is drawn.
        if ((allDirty and 0x93) == 146 && composer.r()) {
            composer.v(); return
        }
        val server = servers[index]
        composer.K(-1345977087)
        val tier = (filterState.value as String).uppercase(Locale.ROOT)
        val currentTimeMillis = System.currentTimeMillis()
        // Seconds are whole and never negative. An end 2,999 ms ahead gives 2, and an end already
        // passed gives 0.
        val boostSecondsLeft = if (ServerListComponents.readBooleanState(boostActive)) 0L else Math.max(0L, (boostEndMillis.value - currentTimeMillis) / 1000)
        val boostOn = boostActive.value
        val proSecondsLeft = if (boostOn) 0L else Math.max(0L, (proExpiryMillis.value - currentTimeMillis) / 1000)
        val boostStillOn = boostActive.value
        // With boostActive true, both flags are false, and every VIP or PRO row other than id -1
        // is restricted. With it false, a VIP or PRO filter or positive boost seconds clear VIP
        // servers. PRO servers need a PRO filter and either no expiry (0) or seconds left.
        val hasBoost = !boostStillOn && (boostSecondsLeft > 0L || tier == "VIP" || tier == "PRO")
        val isPro = !boostActive.value && tier == "PRO" && (proExpiryMillis.value == 0L || proSecondsLeft > 0L)
        val restrict = when {
            server.id == -1L                  -> false
            server.serverType == ServerType.BASIC -> false
            server.serverType == ServerType.VIP   -> !hasBoost
            server.serverType == ServerType.PRO   -> !isPro
            else                                  -> false
        }
        val isSelected = selectedServerState.value?.let { it.id == server.id } ?: false
        composer.K(1896291828)
        val viewModel = listViewModel
        val selectChanged = composer.k(viewModel) or composer.J(server)
        var selectCb: Any? = composer.f()
        // j_2.a_2.a from composer.f(), or a true check on the view model or server, causes a new
        // ServerModelAction to be stored with composer.C.
        if (selectChanged || selectCb == j_2.a_2.a) {
            selectCb = ServerModelAction(viewModel, 2, server)
            composer.C(selectCb)
        }
        val selAction = selectCb as () -> Unit
        composer.B()
        composer.K(1896295770)
        val connectedChanged = composer.c(connected)
        val contextChanged = connectedChanged or composer.k(context)
        val serverChanged = contextChanged or composer.J(server)
        // restrict is part of the tap action's checks, because ServerClickAction captures it and
        // uses it to block selection.
        val restrictChanged = serverChanged or composer.c(restrict)
        val viewModelChanged = restrictChanged or composer.k(homeViewModel)
        val tapChanged = viewModelChanged or composer.J(onSelect)
        var tapCb: Any? = composer.f()
        if (tapChanged || tapCb == j_2.a_2.a) {
            tapCb = ServerClickAction(connected, context, server, restrict, homeViewModel, onSelect)
            composer.C(tapCb)
        }
        val tapAction = tapCb as () -> Unit
        composer.B()
        ServerListComponents.ServerItem(server, isSelected, restrict, strings, deadline, selAction, tapAction, composer, 0, 0)
        composer.B()
    }
}
