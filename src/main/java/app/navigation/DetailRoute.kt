package app.navigation

import androidx.navigation.G_2
import androidx.navigation.NavBackStackEntry
import app.checker.PingerToolScreen
import java.net.URLDecoder

class DetailRoute(val navController: G_2, val onNavigate: DnsForwarderThread) :
    (z.l_2, NavBackStackEntry, Y.j_2, Int) -> Unit {
    override fun invoke(p1: z.l_2, p2: NavBackStackEntry, p3: Y.j_2, p4: Int) {
        // A missing argument or "target" key gives an empty target.
        val encodedTarget = p2.c()?.getString("target") ?: ""
        // Decodes percent escapes, e.g. "a%2Fb" becomes "a/b" and "+" a space. A malformed escape
        // throws, so the raw string is kept.
        val target = try { URLDecoder.decode(encodedTarget, "UTF-8") } catch (e: Exception) { encodedTarget }
        // Remembered across recompositions, recreated when navController changes
        p3.K(2000274112)
        val changed = p3.k(navController)
        var navigate = p3.f()
        if (changed || navigate === Y.j_2.a_2.a) {
            navigate = NavigateActionRunner(navController, 1)
            p3.C(navigate)
        }
        p3.B()
        PingerToolScreen(navigate as NavigateActionRunner, onNavigate, target, null, p3, 0)
    }
}
