/*
 * Renders a vertical group with a fixed "VIP Boost" title and a status line beneath it. It is
 * invoked as a composable-style lambda with a composer and a changed mask. The status wording and
 * its color are chosen on every invocation from the captured fields and from restrictedState.
 */
package app.ui.home

import app.ui.theme.ThemeColors

class BoostStatusText(
    val restricted: Boolean,
    val remainingLabel: String,
    val activeColor: Long,
    val restrictedState: Y.l0_2<Boolean>
) : (Y.j_2, Int) -> Unit {
    override fun invoke(composer: Y.j_2, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            // Column layout node holding the title and the status line
            val modifier = androidx.compose.ui.d_2.a_2.a
            val measurePolicy = G.n_2.a(G.b_2.c, k0.b_2.a_2.m, composer, 0)
            val compositeKeyHash = composer.E()
            val localMap = composer.z()
            val materialized = androidx.compose.ui.c_2.c(composer, modifier)
            val nodeFactory = J0.g_2.a_2.b_4
            if (composer.t() == null) {
                Y.O0_2.b()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.u(nodeFactory)
            } else {
                composer.A()
            }
            B1.a_2.x(composer, measurePolicy, J0.g_2.a_2.f)
            B1.a_2.x(composer, localMap, J0.g_2.a_2.e_4)
            val setKeyHash = J0.g_2.a_2.g
            if (composer.l() || composer.f() != compositeKeyHash) {
                G.v0_2.d(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            B1.a_2.x(composer, materialized, J0.g_2.a_2.d_4)
            val titleColor = ThemeColors.titleColor(composer)
            val fontWeight = X0.D_2.t
            V.B4_2.b("VIP Boost", null, titleColor, B3.a_2.q(13), null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 199686, 0, 131026)
            val isRestricted = restrictedState.value
            // restrictedState takes priority over the restricted field. When it is true, the text
            // is "Restricted". Otherwise, restricted with a remainingLabel of "2h" gives "2h
            // remaining". In every other case the text is "Boost connection".
            val status = if (isRestricted) "Restricted"
            else if (restricted) "$remainingLabel remaining" else "Boost connection"
            composer.K(-357619768)
            // The color follows only the restricted field. With restrictedState true and
            // restricted false, the "Restricted" text takes the secondary theme color.
            // ThemeColors.secondaryColor is called only when restricted is false.
            val statusColor = if (restricted) activeColor else ThemeColors.secondaryColor(composer)
            composer.B()
            V.B4_2.b(status, null, statusColor, B3.a_2.q(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                3072, 0, 131058)
            composer.I()
        }
    }
}
