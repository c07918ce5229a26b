package reflect.caller

import A5.F_2
import g5.m
import reflect.caller.D_2

/**
 * Same as MemberCaller, except it delegates to a different call on the same owner object. A null
 * container throws NullPointerException.
 */
class SpecialMemberCaller(
    val owner: D_2,
    val member: m,
    val descriptor: F_2,
) : () -> Any? {

    override fun invoke(): Any? {
        val container = owner.a(owner.a.c)!!
        return owner.a.a.e.k(
            container,
            member,
            descriptor.returnType,
        )
    }
}
