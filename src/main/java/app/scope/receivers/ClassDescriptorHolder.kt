/*
 * A TypedValue that also exposes a non-null e_2 as classDescriptor.
 */
package app.scope.receivers

import M4.e_2

interface ClassDescriptorHolder: TypedValue {
    val classDescriptor: e_2
}
