package app.navigation

import androidx.navigation.G_2
import androidx.navigation.NavBackStackEntry
import app.checker.PortCheckScreen
import java.net.URLDecoder

class WebPageRoute(val navController: G_2, val onNavigate: DnsForwarderThread) :
    (z.l_2, NavBackStackEntry, Y.j_2, Int) -> Unit {
    override fun invoke(p1: z.l_2, p2: NavBackStackEntry, p3: Y.j_2, p4: Int) {
        // With no arguments or no "target" key, the target is empty.
        val encodedTarget = p2.c()?.getString("target") ?: ""
        // Decodes percent escapes, e.g. "a%2Fb" becomes "a/b" and "+" becomes a space. A malformed
        // escape throws, so the raw string is used instead.
        val target = try { URLDecoder.decode(encodedTarget, "UTF-8") } catch (e: Exception) { encodedTarget }
        // Remembered across recompositions, recreated when navController changes
        p3.K(2000376096)
        val changed = p3.k(navController)
        var navigate = p3.f()
        if (changed || navigate === Y.j_2.a_2.a) {
            navigate = MultiTaskRunner(0, navController)
            p3.C(navigate)
        }
        p3.B()
        PortCheckScreen.show(navigate as MultiTaskRunner, onNavigate, target, null, p3, 0)
    }
}
