/*
 * Draws one of three small button contents around a shared text state, chosen by kind. Kind 0
 * always shows a button whose handler is a StateClickAction, built on the first composition and
 * reused afterwards. Kinds 1 and 2 show a button only while the text is non-empty. Their handler
 * is a ResetStateAction with code 3 or 4, rebuilt whenever composer.J(textState) returns true.
 */
package app.ui.home

import app.checker.FieldLabelLambdas
import app.ui.widgets.ProtocolPickerLambdas

class ServerSearchContent(val kind: Int, val textState: Y.l0_2<String>) : (Y.j_2, Int) -> Unit {
    override fun invoke(composer: Y.j_2, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 3) == 2 && composer.r()) {
                    composer.v()
                } else {
                    composer.K(566770230)
                    var onClick = composer.f()
                    val empty = Y.j_2.a_2.a
                    // The handler is made only when the slot holds the Y.j_2.a_2.a sentinel, so
                    // later compositions reuse the action that holds the textState captured first.
                    if (onClick === empty) {
                        onClick = StateClickAction(1, textState)
                        composer.C(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.B()
                    V.Z1_2.a(action, null, false, null, null, g0.b_2.b(-632876395, StateButtonContent(0, textState), composer), composer, 196614, 30)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.r()) {
                    composer.v()
                } else {
                    // For this kind, the text "" emits nothing, while "a" emits the button with
                    // the ProtocolPickerLambdas.placeholder content.
                    if (textState.value.length > 0) {
                        composer.K(216755374)
                        val stateChanged = composer.J(textState)
                        var onClick = composer.f()
                        if (stateChanged || onClick === Y.j_2.a_2.a) {
                            onClick = ResetStateAction(3, textState)
                            composer.C(onClick)
                        }
                        val action = onClick as () -> Unit
                        composer.B()
                        V.Z1_2.a(action, null, false, null, null, ProtocolPickerLambdas.placeholder, composer, 196608, 30)
                    }
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.r()) {
                    composer.v()
                } else {
                    // This follows the same rule as kind 1, but the button carries
                    // FieldLabelLambdas.clearLabel and its handler uses code 4.
                    if (textState.value.length > 0) {
                        composer.K(1319341294)
                        val stateChanged = composer.J(textState)
                        var onClick = composer.f()
                        if (stateChanged || onClick === Y.j_2.a_2.a) {
                            onClick = ResetStateAction(4, textState)
                            composer.C(onClick)
                        }
                        val action = onClick as () -> Unit
                        composer.B()
                        V.Z1_2.a(action, null, false, null, null, FieldLabelLambdas.clearLabel, composer, 196608, 30)
                    }
                }
            }
        }
    }
}
