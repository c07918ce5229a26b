package app.filter2

import G.s0_2
import V.B4_2
import V.D4_2
import V.E4_2
import Y.l0_2
import theme.AppColors

class SelectAllButtonContent(
    val searchQueryState: l0_2,
) : (s0_2, Y.j_2, Int) -> Unit {
    override fun invoke(
        scope: s0_2,
        composer: Y.j_2,
        changed: Int,
    ) {
        if ((changed and 17) == 16 && composer.r()) {
            composer.v()
            return
        }
        val searchQuery = searchQueryState.value as String
        // isBlank treats a whitespace-only query as no query, so "  " still shows "Select All".
        // The cast throws if the state is not a String.
        val text = if (searchQuery.isBlank()) "Select All" else "Select Found"
        val style = (composer.w(E4_2.a_5) as D4_2).n
        B4_2.b(
            text, null, AppColors.accent(composer), 0L, null, X0.D_2.s, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, style, composer, 196608, 0, 65498,
        )
    }
}
