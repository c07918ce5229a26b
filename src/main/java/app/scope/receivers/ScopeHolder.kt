/*
 * A TypedValue that also exposes an f_2 scope, which may be null.
 */
package app.scope.receivers

import l5.f_2

interface ScopeHolder : TypedValue {
    val scope: f_2?
}
