package serverlist

import H.c_2
import V.B4_2
import Y.j_2
import java.util.Locale
import theme.AppColors

class UpperCaseTextItem(
    val text: String?
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val scope = p1 as c_2
        val composer = p2 as j_2
        val changedFlags = (p3 as Number).toInt()
        if ((changedFlags and 0x11) == 16 && composer.r()) {
            composer.v()
            return
        } else {
            // Throws NullPointerException when text is null. There is no empty-string fallback.
            val value = text!!
            // Locale.ROOT gives the same result on every device locale, so a Turkish locale never
            // turns i into a dotted capital.
            val upperText = value.uppercase(Locale.ROOT)
            val fontSize = B3.a_2.q(10)
            val letterSpacing = B3.a_2.q(1)
            val fontWeight = X0.D_2.t
            val color = AppColors.sectionHeaderColor(composer)
            B4_2.b(upperText,
                androidx.compose.foundation.layout.d_2.j(androidx.compose.ui.d_2.a_2.a,
                    4f, 8f, 0f, 2, 4),
                color, fontSize, null, fontWeight, null,
                letterSpacing, null, null, 0L, 0,
                false, 0, 0, null, null, composer,
                12782640, 0, 130896)
            return
        }
    }
}
