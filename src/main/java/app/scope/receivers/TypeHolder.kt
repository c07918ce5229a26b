/*
 * A TypedValue that also exposes a non-null E_2 as type2.
 */
package app.scope.receivers

import C5.E_2

interface TypeHolder: TypedValue {
    val type2: E_2
}
