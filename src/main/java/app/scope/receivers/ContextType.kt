/*
 * Y_2 receiver carrying a nullable descriptor and scope; it passes null as Y_2's second argument.
 */
package app.scope.receivers

import A.Y_2
import C5.E_2
import M4.e_2
import l5.f_2

class ContextType(
    val classDescriptor: e_2?,
    receiverType: E_2,

    override val scope: f_2?
) : Y_2(
    receiverType,
    null
), ScopeHolder {
    override fun toString(): String {
        return "${type}: Ctx { ${classDescriptor} }"
    }
}
