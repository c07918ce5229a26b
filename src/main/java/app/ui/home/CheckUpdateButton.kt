package app.ui.home

import theme.ThemeColors

object CheckUpdateButton : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Y.j_2
        if (((changedArg as Number).toInt() and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            // The icon is fetched on every draw instead of being cached like the import icons.
            val icon = T.a0_2.a()
            val tint = ThemeColors.iconTint(composer)
            // Only this icon gets a 16-unit size modifier.
            V.a2_2.b(
                icon,
                "Check Update",
                androidx.compose.foundation.layout.e_2.o(androidx.compose.ui.d_2.a_2.a, 16f),
                tint,
                composer,
                432,
                0
            )
        }
        return Unit
    }
}
