/*
 * Y_2 receiver that also carries a scope and forwards typedValue to Y_2.
 */
package app.scope.receivers

import A.Y_2
import C5.E_2
import M4.a_2
import P4.o_2
import l5.f_2

class ContextWithDeclaration(
    declaration: a_2?,
    receiverType: E_2,

    override val scope: f_2?,
    typedValue: TypedValue?
) : Y_2(
    receiverType,
    typedValue
), ScopeHolder {
    /**
     * Throws ClassCastException if a non-null declaration isn't an o_2.
     */
    val declaration: o_2? = declaration as o_2?

    override fun toString(): String {
        return "Cxt { ${declaration} }"
    }
}
