/*
 * Draws one row of a lazy server list for the server at the given index. It works out from the
 * filter tier and the boost and PRO timers whether that server is restricted. It then hands a
 * favourite action and a tap action to ServerListComponents.ServerItem, with each action kept in a
 * composer slot.
 */
package serverlist

import H.c_2
import Y.j_2
import Y.l0_2
import android.content.Context
import java.util.Locale
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel

class ServerItemsContent(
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
        // When the bits in 6 are clear, 4 or 2 is added depending on composer.J(item). When the
        // bits in 0x30 are clear, 32 or 16 is added depending on composer.h(index).
        if ((changedFlags and 6) == 0) {
            val scopeBits: Int = if (composer.J(item)) 4 else 2
            dirty = changedFlags or scopeBits
        }
        val allDirty: Int = if ((dirty and 0x30) == 0) dirty or (if (composer.h(index)) 32 else 16) else dirty
        // 0x93 keeps bits 128, 16, 2 and 1, and only a result of 146 leads to the composer.r()
        // check. For example, flags 0 with both checks false give 18, which does not match, so the
        // row is drawn.
        if ((allDirty and 0x93) == 146 && composer.r()) {
            composer.v(); return
        }
        val server = servers[index]
        composer.K(-1099444312)
        val tier = (filterState.value as String).uppercase(Locale.ROOT)
        val currentTimeMillis = System.currentTimeMillis()
        // Remaining time is counted in whole seconds and floored at 0. An end time 90,500 ms after
        // now gives 90, and a past one gives 0.
        val boostSecondsLeft = if (ServerListComponents.readBooleanState(boostActive)) 0L else Math.max(0L, (boostEndMillis.value - currentTimeMillis) / 1000)
        val boostOn  = boostActive.value
        val proSecondsLeft  = if (boostOn) 0L else Math.max(0L, (proExpiryMillis.value - currentTimeMillis) / 1000)
        val boostStillOn     = boostActive.value
        // When boostActive is true, hasBoost and isPro are both false, so VIP and PRO rows are
        // restricted. Otherwise, a VIP or PRO filter, or boost seconds left, lifts the VIP
        // restriction. A PRO filter with proExpiryMillis of 0 or seconds left lifts the PRO one.
        val hasBoost = !boostStillOn && (boostSecondsLeft > 0L || tier == "VIP" || tier == "PRO")
        val isPro  = !boostActive.value && tier == "PRO" && (proExpiryMillis.value == 0L || proSecondsLeft > 0L)
        val restrict = when {
            // The entry with id -1, BASIC servers, and any type other than VIP or PRO are never
            // restricted.
            server.id == -1L                  -> false
            server.serverType == ServerType.BASIC -> false
            server.serverType == ServerType.VIP   -> !hasBoost
            server.serverType == ServerType.PRO   -> !isPro
            else                                  -> false
        }
        val isSelected: Boolean = selectedServerState.value?.let { it.id == server.id } ?: false
        composer.K(657313941)
        val viewModel = listViewModel
        // The favourite action is rebuilt when the check on the view model or the server is true.
        // The tap action depends on six values, restrict among them, so a change in the timers can
        // replace it.
        val selectChanged = composer.k(viewModel) or composer.J(server)
        var selectCb: Any? = composer.f()
        if (selectChanged ||
            selectCb == j_2.a_2.a) {
            selectCb = SelectServerAction(viewModel, server)
            composer.C(selectCb)
        }
        val selAction = selectCb as () -> Unit
        composer.B()
        composer.K(657317499)
        val connectedChanged = composer.c(connected)
        val contextChanged = connectedChanged or composer.k(context)
        val serverChanged = contextChanged or composer.J(server)
        val restrictChanged = serverChanged or composer.c(restrict)
        val viewModelChanged = restrictChanged or composer.k(homeViewModel)
        val tapChanged = viewModelChanged or composer.J(onSelect)
        var tapCb: Any? = composer.f()
        if (tapChanged || tapCb == j_2.a_2.a) {
            tapCb = ServerTapAction(connected, context, server, restrict, homeViewModel, onSelect)
            composer.C(tapCb)
        }
        val tapAction = tapCb as () -> Unit
        composer.B()
        ServerListComponents.ServerItem(server, isSelected, restrict, strings, deadline, selAction, tapAction, composer, 0, 0)
        composer.B()
    }
}
