package app.ui.home

import theme.ThemeColors

object ImportFileButton : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scopeArg as G.s0_2
        val composer = composerArg as Y.j_2
        val changed = (changedArg as Number).toInt()
        // Mask 0x11 keeps the change bits; a result of 16 means nothing changed, so the draw may
        // be skipped.
        if ((changed and 0x11) == 16 && composer.r()) {
            composer.v()
        } else {
            // The icon is built once and cached in the shared icon holder
            var icon = T.H_2.a
            // Built only on the first draw and stored in T.H_2.a, so every later draw reuses the
            // same vector.
            if (icon == null) {
                // The name is followed by default and viewport sizes of 24 by 24.
                val builder = x0.d_2.a_2("Filled.Folder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFillType = x0.l_2.a
                val fill = r0.d0_2(r0.x_2.b)
                val path = x0.e_2()

                // Path 1
                path.i(10.0f, 4.0f)
                path.e(4.0f)
                path.d(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                path.g(2.0f, 18.0f)
                path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.f(16.0f)
                path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.l(8.0f)
                path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.f(-8.0f)
                path.h(-2.0f, -2.0f)
                path.b()

                // The finished path is added with the fill made above before build() runs.
                x0.d_2.a_2.a(builder, path.a, fill)
                icon = builder.b()
                T.H_2.a = icon
            }

            V.a2_2.b(
                icon,
                "Import File",
                null,
                ThemeColors.textPrimary(composer),
                composer,
                48,
                4
            )
        }
        return Unit
    }
}
