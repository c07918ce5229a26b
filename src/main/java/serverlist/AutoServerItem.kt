/*
 * Draws the automatic server card. It marks the card selected from selectedServer, keeps a
 * secondary action and a click action in composer slots, and passes both, with getAutoServer(), to
 * ServerListComponents.ServerItem.
 */
package serverlist

import H.c_2
import Y.j_2
import Y.l0_2
import android.content.Context
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.getAutoServer
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class AutoServerItem(
    val translations: Map<String, String>,
    val timestamp: Long,
    val vpnActive: Boolean,
    val context: Context,
    val homeViewModel: HomeViewModel,
    val onServerSelected: (Server) -> Unit,
    val selectedServer: l0_2<Server?>
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val scope = p1 as c_2
        val composer = p2 as j_2
        val changedFlags = (p3 as Number).toInt()
        // Only the two bits in 0x11 are tested. Flags 16 give 16 and lead on to the composer.r()
        // check, while flags 17 give 17 and go straight to drawing the card.
        if ((changedFlags and 0x11) == 16 && composer.r()) {
            composer.v()
            return
        } else {
            val autoServer = getAutoServer()
            val value: Any? = selectedServer.value
            // The auto server is identified by id -1
            val isSelected: Boolean = (value != null && (value as Server).id == -1L)
            composer.K(657088624)
            var remembered: Any? = composer.f()
            // The secondary action captures nothing. It is built only when composer.f() returns
            // j_2.a_2.a and is reused on later passes.
            if (remembered == j_2.a_2.a) { remembered = AutoServerSecondaryAction(0); composer.C(remembered) }
            val secondaryAction = remembered as () -> Unit
            composer.B()
            composer.K(657090453)
            // Kotlin's Boolean or does not short-circuit, so all four checks on the click action's
            // captured values run on every pass. A new AutoServerClickAction is made when any of
            // them is true.
            val vpnChanged = composer.c(vpnActive)
            val contextChanged = vpnChanged or composer.k(context)
            val viewModelChanged = contextChanged or composer.k(homeViewModel)
            val changed = viewModelChanged or composer.J(onServerSelected)
            var rememberedClick: Any? = composer.f()
            if (changed || rememberedClick == j_2.a_2.a) { rememberedClick = AutoServerClickAction(vpnActive, context, homeViewModel, onServerSelected); composer.C(rememberedClick) }
            val clickAction = rememberedClick as () -> Unit
            composer.B()
            ServerListComponents.ServerItem(autoServer, isSelected, false, translations, timestamp, secondaryAction, clickAction, composer, 196608, 4)
            return
        }
    }
}
