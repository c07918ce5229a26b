/*
 * Draws the Sort Grouping element with a 20-sized modifier, choosing its color from the shared
 * sort mode: COUNTRY uses the divider color from ButtonColors, any other category uses another
 * helper's value.
 */
package app.ui.home

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.theme.ButtonColors

class SortGroupingLabel(
    private val sortModeState: MutableState<ServerCategory>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, intValue: Int) {
        if ((intValue and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        V.a2_2.b(
            S.f_2.a(),
            "Sort Grouping",
            e_2.o(Modifier, 20),
            if (sortModeState.value != ServerCategory.COUNTRY) {
                B.p_2.b(composer, -1790256347, composer)
            } else {
                composer.K(-1790255481)
                val color = ButtonColors.getDividerColor(composer)
                composer.B()
                color
            },
            composer,
            432,
            0,
        )
    }
}
