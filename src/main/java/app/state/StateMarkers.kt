/*
 * Three distinct marker instances; SelectState tells its states apart by comparing against these
 * objects.
 */
package app.state

import V.x0_2

object StateMarkers {
    @JvmField
    val STATE_REG: x0_2 = x0_2(1, "STATE_REG")

    @JvmField
    val STATE_COMPLETED: x0_2 = x0_2(1, "STATE_COMPLETED")

    @JvmField
    val STATE_CANCELLED: x0_2 = x0_2(1, "STATE_CANCELLED")
}
