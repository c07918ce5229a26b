/*
 * Draws the best-performance server card, following the same steps as the automatic card with id
 * -2. Selection comes from selectedServer. A secondary action and a click action are held in
 * composer slots, and both go with getBestPerformanceServer() to ServerListComponents.ServerItem.
 */
package serverlist

import H.c_2
import Y.j_2
import Y.l0_2
import android.content.Context
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.getBestPerformanceServer
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class BestPerformanceServerItem(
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
        // With flags 16, masking by 0x11 leaves 16, so composer.r() decides whether composer.v()
        // is called and drawing is skipped. With flags 1, the result is 1 and the card is drawn.
        if ((changedFlags and 0x11) == 16 && composer.r()) {
            composer.v()
            return
        } else {
            val bestPerformanceServer = getBestPerformanceServer()
            val value: Any? = selectedServer.value
            // The best performance server is identified by id -2
            val isSelected: Boolean = (value != null && (value as Server).id == -2L)
            composer.K(657120112)
            var remembered: Any? = composer.f()
            // BestServerSecondaryAction(0) has no captured inputs, so it is created only when
            // composer.f() yields j_2.a_2.a.
            if (remembered == j_2.a_2.a) { remembered = BestServerSecondaryAction(0); composer.C(remembered) }
            val secondaryAction = remembered as () -> Unit
            composer.B()
            composer.K(657121965)
            // The non-short-circuit or runs every check even after one is true. A true result from
            // any of them replaces the stored BestServerClickAction.
            val vpnChanged = composer.c(vpnActive)
            val contextChanged = vpnChanged or composer.k(context)
            val viewModelChanged = contextChanged or composer.k(homeViewModel)
            val changed = viewModelChanged or composer.J(onServerSelected)
            var rememberedClick: Any? = composer.f()
            if (changed || rememberedClick == j_2.a_2.a) { rememberedClick = BestServerClickAction(vpnActive, context, homeViewModel, onServerSelected); composer.C(rememberedClick) }
            val clickAction = rememberedClick as () -> Unit
            composer.B()
            ServerListComponents.ServerItem(bestPerformanceServer, isSelected, false, translations, timestamp, secondaryAction, clickAction, composer, 196608, 4)
            return
        }
    }
}
