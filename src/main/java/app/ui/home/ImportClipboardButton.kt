package app.ui.home

import theme.ThemeColors

object ImportClipboardButton : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scopeArg as G.s0_2
        val composer = composerArg as Y.j_2
        val changed = (changedArg as Number).toInt()
        // A result of 16 under mask 0x11 means unchanged, so the draw may be skipped.
        if ((changed and 0x11) == 16 && composer.r()) {
            composer.v()
        } else {
            // The icon is built once and cached in the shared icon holder
            var icon = T.u_2.a
            // Built only once, then kept in T.u_2.a for every later draw.
            if (icon == null) {
                val builder = x0.d_2.a_2("Filled.ContentPaste", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFillType = x0.l_2.a
                val fill = r0.d0_2(r0.x_2.b)
                val path = x0.e_2()

                // Path 1
                path.i(19.0f, 2.0f)
                path.f(-4.18f)
                path.c(14.4f, 0.84f, 13.3f, 0.0f, 12.0f, 0.0f)
                path.d(-1.3f, 0.0f, -2.4f, 0.84f, -2.82f, 2.0f)
                path.g(5.0f, 2.0f)
                path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.m(16.0f)
                path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.f(14.0f)
                path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.g(21.0f, 4.0f)
                path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                // Each b() closes one subpath; all three share one path object and are drawn with
                // one fill.
                path.b()

                // Path 2
                path.i(12.0f, 2.0f)
                path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                path.k(-0.45f, 1.0f, -1.0f, 1.0f)
                path.k(-1.0f, -0.45f, -1.0f, -1.0f)
                path.k(0.45f, -1.0f, 1.0f, -1.0f)
                path.b()

                // Path 3
                path.i(19.0f, 20.0f)
                path.g(5.0f, 20.0f)
                path.g(5.0f, 4.0f)
                path.f(2.0f)
                path.m(3.0f)
                path.f(10.0f)
                path.g(17.0f, 4.0f)
                path.f(2.0f)
                path.m(16.0f)
                path.b()

                // Adds all three subpaths as a single entry; the vector is built after this.
                x0.d_2.a_2.a(builder, path.a, fill)
                icon = builder.b()
                T.u_2.a = icon
            }

            V.a2_2.b(
                icon,
                "Import Clipboard",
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
