/*
 * Wraps an e_2 as a TypedValue whose type comes from calling q() on it. Equality and hashing use
 * only the descriptor, so two wrappers of the same descriptor are equal.
 */
package app.scope.receivers

import C5.E_2
import M4.e_2

class ClassDescriptorType(
    override val classDescriptor: e_2,
) : TypedValue, ClassDescriptorHolder {
    // The default type is looked up on every access.
    override fun getType(): E_2 = classDescriptor.q()
    val classDescriptorCopy: e_2 = classDescriptor

    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassDescriptorType)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{${type}}"
    }
}
