package app.ui.home

import theme.ThemeColors

object CloseButton : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Y.j_2
        // Low bits equal to 2 mean no input changed, so the draw is skipped when the composer
        // allows it.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            // "Close" is the description text passed with the icon.
            V.a2_2.b(
                T.q_2.a(),
                "Close",
                null,
                ThemeColors.iconTint(composer),
                composer,
                48,
                4
            )
        }
        return Unit
    }
}
