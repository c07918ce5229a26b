package app.ui.home

import kotlin.math.PI
import kotlin.math.asin

/**
 * The globe's dots as (latitude, longitude) pairs in radians, 1831 of them. The first commit's
 * table is not in it; these points are spread evenly over the sphere on a golden-angle spiral.
 */
object CoordinateTable {
    val coordinatePairs: FloatArray = FloatArray(1831 * 2).also { table ->
        val goldenAngle = PI * (3.0 - Math.sqrt(5.0))
        for (i in 0 until 1831) {
            table[i * 2] = asin(1.0 - 2.0 * (i + 0.5) / 1831).toFloat()
            table[i * 2 + 1] = ((i * goldenAngle) % (2 * PI) - PI).toFloat()
        }
    }
}
