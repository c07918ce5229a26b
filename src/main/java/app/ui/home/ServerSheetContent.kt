/*
 * Draws one of three pieces of sheet content, chosen by kind, from a single captured value cast to
 * the type that kind expects. Kind 0 shows two selectable items driven by the same sort holder.
 * Kind 1 shows the captured string as text. Any other kind shows a button whose content is the
 * themed cancel button. A captured value of the wrong type for the given kind makes the cast throw
 * ClassCastException.
 */
package app.ui.home

import app.navigation.IteratorAction
import app.filter2.ExitDialogs

class ServerSheetContent(val kind: Int, val captured: Any?) : (Y.j_2, Int) -> Unit {
    override fun invoke(composer: Y.j_2, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 3) == 2 && composer.r()) {
                    composer.v()
                } else {
                    val sheetSort = captured as Y.i0_2
                    // Selection comes from comparing sheetSort.i() with 0 here and with 1 below,
                    // so any other value leaves both items unselected.
                    val firstSelected = sheetSort.i() == 0
                    // Remembered click handlers are created once and cached in the composition
                    composer.K(-1571182638)
                    var selectFirst = composer.f()
                    val empty = Y.j_2.a_2.a
                    // Both handlers are built only when their slot holds the sentinel, so they
                    // keep the sheetSort seen on the first composition.
                    if (selectFirst === empty) {
                        selectFirst = ResultAction(0, sheetSort)
                        composer.C(selectFirst)
                    }
                    val onSelectFirst = selectFirst as () -> Unit
                    composer.B()
                    V.l4_2.b(firstSelected, onSelectFirst, null, false, ServerSheetLambdas.firstTabLabel, null, 0L, 0L, null, composer, 24624)
                    val secondSelected = sheetSort.i() == 1
                    composer.K(-1571174670)
                    var selectSecond = composer.f()
                    if (selectSecond === empty) {
                        selectSecond = IteratorAction(1, sheetSort)
                        composer.C(selectSecond)
                    }
                    val onSelectSecond = selectSecond as () -> Unit
                    composer.B()
                    V.l4_2.b(secondSelected, onSelectSecond, null, false, ServerSheetLambdas.secondTabLabel, null, 0L, 0L, null, composer, 24624)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.r()) {
                    composer.v()
                } else {
                    val step2Accent = captured as String
                    val fontSize = B3.a_2.q(12)
                    V.B4_2.b(step2Accent, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 3072, 0, 131062)
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.r()) {
                    composer.v()
                } else {
                    composer.K(1173229233)
                    var onClick = composer.f()
                    // The cast to Y.l0_2 sits inside the sentinel check, so captured is cast only
                    // when the ResetFlagAction is first built.
                    if (onClick === Y.j_2.a_2.a) {
                        val showCreateKeyDialog = captured as Y.l0_2<Boolean>
                        onClick = ResetFlagAction(4, showCreateKeyDialog)
                        composer.C(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.B()
                    V.C_2.c(action, null, false, null, null, null, null, null, null, ExitDialogs.themedCancelButton, composer, 805306374, 510)
                }
            }
        }
    }
}
