/*
 * Draws a dotted globe into a DrawScope: a radial glow, then the pairs of CoordinateTable
 * projected onto a sphere, then two gradient arcs over its upper part. animation.value is added to
 * every longitude, so the dots turn about the vertical axis, while rotationCos and rotationSin
 * tilt the sphere about the horizontal axis. highlighted raises the alpha of glow, dots and arcs;
 * dark changes only the inner glow alpha.
 */
package app.ui.home

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

class RadialGlowPainter(
    val radius: Float,
    val color: Color,
    val highlighted: Boolean,
    val dark: Boolean,
    points: FloatArray,
    val rotationCos: Float,
    val rotationSin: Float,
    val strength: Float,
    val glowColor: Color,
    val ringColor: Color,
    val accentColor: Color,
    val animation: State<Float>,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // radius is used as the y of the sphere centre; a value that isn't positive, NaN
            // included, falls back to 52% of the height, e.g. 208 for a height of 400.
            var centerY = radius
            if (!(centerY > 0.0f)) {
                centerY = size.height * 0.52f
            }
            val sphereCenter = Offset(size.width / 2.0f, centerY)
            val minSphereRadius = size.width * 0.68f
            val spaceBelow = size.height - centerY
            // The radius is at least 68% of the width and large enough for the sphere to reach
            // 16dp past the bottom edge; e.g. width 300, height 400, centre 208 and 16dp = 32px
            // give max(204, 224) = 224.
            val sphereRadius = max(minSphereRadius, 16.dp.toPx() + spaceBelow)
            val innerAlpha = if (highlighted) 0.26f else if (dark) 0.18f else 0.14f
            val middleAlpha = if (highlighted) 0.08f else 0.04f
            val glowColors = listOf(
                color.copy(alpha = innerAlpha),
                color.copy(alpha = middleAlpha),
                Color.Transparent,
            )
            val glowRadius = sphereRadius * 0.58f
            drawCircle(Brush.radialGradient(glowColors, sphereCenter, glowRadius), glowRadius, sphereCenter)

            val dotBaseRadius = 1.35.dp.toPx()
            val fadeHeight = 24.dp.toPx()
            val fadeStart = size.height - fadeHeight
            // Each point is a (latitude, longitude) pair; rotate it on the sphere and draw only the front-facing ones
            for (i in 0 until 1831) {
                val index = i * 2
                val coordinates = CoordinateTable.coordinatePairs
                val latitude = coordinates[index]
                // The animation state is read inside the draw call, so a new value needs only a
                // redraw, not a recomposition.
                val longitude = animation.value + coordinates[index + 1]
                val cosLatitude = cos(latitude.toDouble()).toFloat()
                val sinLatitude = sin(latitude.toDouble()).toFloat()
                // Latitude and longitude map to a point on the sphere; y is negated because screen
                // y grows downward.
                val ringRadius = cosLatitude * sphereRadius
                val x = sin(longitude.toDouble()).toFloat() * ringRadius
                val baseY = -sphereRadius * sinLatitude
                val baseZ = ringRadius * cos(longitude.toDouble()).toFloat()
                // Rotates the point about the x axis by the angle whose cosine and sine were
                // passed in.
                val y = baseY * rotationCos - baseZ * rotationSin
                val z = baseZ * rotationCos + baseY * rotationSin
                if (z > 0.0f) {
                    val distance = sqrt((y * y + x * x).toDouble()).toFloat() / sphereRadius
                    // Dots past 94% of the radius from the centre fade linearly to zero at the
                    // rim, e.g. distance 0.97 gives 0.5.
                    val edgeFade = if (distance <= 0.94f) {
                        1.0f
                    } else {
                        ((1.0f - distance) / 0.06f).coerceIn(0.0f, 1.0f)
                    }
                    if (edgeFade > 0.01f) {
                        val dotY = sphereCenter.y + y
                        // Within the bottom 24dp, dots fade out towards the edge, e.g. a dot 12dp
                        // above the bottom gets 0.5.
                        val bottomFade = if (dotY >= fadeStart) {
                            ((size.height - dotY) / fadeHeight).coerceIn(0.0f, 1.0f)
                        } else {
                            1.0f
                        }
                        if (bottomFade > 0.01f) {
                            val depth = (z / sphereRadius).coerceIn(0.0f, 1.0f)
                            val dotCenter = Offset(sphereCenter.x + x, dotY)
                            // Nearer dots are larger and more opaque: depth 0 gives 60% of the
                            // 1.35dp base radius and 35% alpha, depth 1 gives both in full, with
                            // alpha then scaled by strength and both fades.
                            val dotRadius = (0.4f * depth + 0.6f) * dotBaseRadius
                            val dotAlpha = (0.65f * depth + 0.35f) * strength * edgeFade * bottomFade
                            val dotColor = if (highlighted && depth > 0.72f) {
                                glowColor.copy(alpha = dotAlpha * 0.95f)
                            } else {
                                ringColor.copy(alpha = dotAlpha)
                            }
                            drawCircle(dotColor, dotRadius, dotCenter)
                        }
                    }
                }
            }

            // Two arcs drawn over the upper part of the sphere: a wide soft one and a thin bright one
            val arcWidth = sphereRadius * 1.48f
            val arcHeight = sphereRadius * 0.56f
            // Putting the top 0.62 of the oval's height above the centre places the oval's middle
            // 0.12 of its height above the sphere centre.
            val arcTopLeft = Offset(sphereCenter.x - arcWidth / 2.0f, sphereCenter.y - 0.62f * arcHeight)
            val arcSize = Size(arcWidth, arcHeight)
            val softArcBrush = Brush.horizontalGradient(
                listOf(
                    Color.Transparent,
                    color.copy(alpha = if (highlighted) 0.35f else 0.18f),
                    accentColor.copy(alpha = if (highlighted) 0.45f else 0.24f),
                    color.copy(alpha = if (highlighted) 0.35f else 0.18f),
                    Color.Transparent,
                ),
                arcTopLeft.x,
                arcTopLeft.x + arcWidth,
            )
            // Sweeping 150 degrees from 195 covers the upper part of the oval, centred on its top
            // since angles run clockwise from 3 o'clock; round caps soften the ends.
            drawArc(
                softArcBrush, 195.0f, 150.0f, false, arcTopLeft, arcSize,
                style = Stroke(width = 6.dp.toPx(), cap = StrokeCap.Round),
            )
            val brightArcBrush = Brush.horizontalGradient(
                listOf(
                    Color.Transparent,
                    color.copy(alpha = if (highlighted) 0.75f else 0.4f),
                    accentColor.copy(alpha = if (highlighted) 0.95f else 0.55f),
                    color.copy(alpha = if (highlighted) 0.75f else 0.4f),
                    Color.Transparent,
                ),
                arcTopLeft.x,
                arcTopLeft.x + arcWidth,
            )
            // Drawn after the soft arc with the same geometry, so the thin bright stroke runs
            // along its middle.
            drawArc(
                brightArcBrush, 195.0f, 150.0f, false, arcTopLeft, arcSize,
                style = Stroke(width = 1.8.dp.toPx(), cap = StrokeCap.Round),
            )
        }
    }
}
