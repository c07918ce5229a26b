/*
 * Acts as a no-argument function: fetches a container from the owner, requires it non-null, then
 * delegates with the member and return type.
 */
package reflect.caller

import A5.F_2
import g5.m
import reflect.caller.D_2

class MemberCaller(
    val owner: D_2,
    val member: m,
    val descriptor: F_2,
) : () -> Any? {

    override fun invoke(): Any? {
        val container = owner.a(owner.a.c)!!
        return owner.a.a.e.a(container, member, descriptor.returnType)
    }
}
