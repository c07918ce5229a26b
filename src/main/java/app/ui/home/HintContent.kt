package app.ui.home

import theme.ThemeColors

object HintContent : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Y.j_2
        // Skip when nothing changed and the composer allows skipping
        if (((changedArg as Number).toInt() and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            // 12, 36 and 4 go to the padding and two sizing modifiers in that order; the fill is
            // the secondary text colour at 0.4 alpha.
            G.e_2.a(
                androidx.compose.foundation.a_2.b(
                    r2.J_2.f(
                        androidx.compose.foundation.layout.e_2.g(
                            androidx.compose.foundation.layout.e_2.s(
                                androidx.compose.foundation.layout.d_2.h(
                                    androidx.compose.ui.d_2.a_2.a,
                                    0.0f,
                                    12f,
                                    1
                                ),
                                36f
                            ),
                            4f
                        ),
                        M.f_2.a
                    ),
                    r0.x_2.c(ThemeColors.textSecondary(composer), 0.4f),
                    r0.W_2.a
                ),
                composer,
                0
            )
        }
        return Unit
    }
}
