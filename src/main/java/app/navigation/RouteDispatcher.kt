package app.navigation

import androidx.navigation.G_2
import androidx.navigation.NavBackStackEntry
import app.checker.PortCheckerToolScreen
import app.checker.ToolsScreen
import java.net.URLDecoder
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * mode records which constructor ran: 0 stores a HomeViewModel in target, 1 a G_2. The private
 * constructor keeps mode and the type of target matched for the casts below.
 */
class RouteDispatcher private constructor(val mode: Int, val onNavigate: DnsForwarderThread, val target: Any) :
    (z.l_2, NavBackStackEntry, Y.j_2, Int) -> Unit {

    constructor(onNavigate: DnsForwarderThread, viewModel: HomeViewModel) : this(
        0,
        onNavigate,
        viewModel,
    )

    constructor(navController: G_2, onNavigate: DnsForwarderThread) : this(
        1,
        onNavigate,
        navController,
    )

    override fun invoke(p1: z.l_2, p2: NavBackStackEntry, p3: Y.j_2, p4: Int) {
        when (mode) {
            0 -> {
                ToolsScreen(onNavigate, null, target as HomeViewModel, p3, 0)
            }
            else -> {
                val encodedTarget = p2.c()?.getString("target") ?: ""
                // Same fallback as the other target routes: "a%2Fb" becomes "a/b", and a malformed
                // escape keeps the raw text.
                val decodedTarget = try { URLDecoder.decode(encodedTarget, "UTF-8") } catch (e: Exception) { encodedTarget }
                // Remembered across recompositions, recreated when the nav controller changes
                p3.K(2000350688)
                val targetNavController = target as G_2
                val changed = p3.k(targetNavController)
                var navigate = p3.f()
                if (changed || navigate === Y.j_2.a_2.a) {
                    navigate = PopBackStackAction(0, targetNavController)
                    p3.C(navigate)
                }
                p3.B()
                PortCheckerToolScreen(navigate as PopBackStackAction, onNavigate, decodedTarget, p3, 0)
            }
        }
    }
}
