/*
 * Implements one function-typed callback that branches on kind and casts its untyped captures to
 * whatever that branch needs. Kind 0 stores a string in one MutableState and clears a second,
 * nullable one. Kind 1 releases a Mutex. Any other kind treats the argument as a DrawScope and
 * paints a two-series line chart from two float lists. The casts are unchecked, so a capture of
 * the wrong type fails with a ClassCastException only when its branch runs.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlinx.coroutines.sync.Mutex

// Shared body for three lambdas; the kind selects which one runs.
class DispatchLambda(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?
) : (Any?) -> Any? {
    /**
     * Kind is fixed at construction, so an instance always takes the same branch, and every branch
     * returns Unit to satisfy the Any? result type.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val text = p1 as String
                (primary as MutableState<String>).value = text
                (secondary as MutableState<String?>).value = null
                return Unit
            }
            1 -> {
                // p1 is the throwable passed to the callback; it is not used. The lock owner held by
                // kotlinx.coroutines' own waiter is private to it, so the mutex is unlocked without one.
                (primary as Mutex).unlock(null)
                return Unit
            }
            else -> {
                // Draws two smoothed line series; the first one gets a gradient fill and point markers
                val drawScope = p1 as DrawScope
                val data = primary as ArrayList<Float>
                // With no primary points there is nothing to scale against, so the secondary
                // series is skipped as well.
                if (data.isEmpty()) return Unit
                with(drawScope) {
                    val w = size.width
                    val h = size.height
                    val secondaryData = secondary as ArrayList<Float>
                    // The top of the scale is the larger of the two series' maxima and is at least
                    // 10. For example, a data max of 40 with an empty secondary list gives max(40,
                    // max(50, 10)) = 50.
                    val maxVal = max(data.maxOrNull() ?: 100f, max(secondaryData.maxOrNull() ?: 50f, 10f))
                    // Points span the full width, so 5 points on a 400-wide canvas are 100 apart.
                    // A single point uses the whole width as its spacing and sits at x = 0.
                    val spacing = w / max(1, data.size - 1).toFloat()
                    val linePath = Path()
                    val fillPath = Path()
                    data.forEachIndexed { index, value ->
                        val x = index * spacing
                        val chartHeight = h - 20f
                        // Maps 0 to h - 10 and maxVal to 10, which leaves a 10-pixel margin above
                        // and below the plot.
                        val y = h - value / maxVal * chartHeight - 10f
                        if (index == 0) {
                            linePath.moveTo(x, y)
                            // The fill starts on the bottom edge and is later closed back down to
                            // it, so the region under the curve is filled.
                            fillPath.moveTo(x, h)
                            fillPath.lineTo(x, y)
                        } else {
                            val previousY = h - data[index - 1] / maxVal * chartHeight - 10f
                            // Both control points sit halfway between the two x positions, one at
                            // the previous height and one at the new height, which gives an
                            // S-curve that is flat at each point.
                            val controlX = (index - 1) * spacing + spacing / 2f
                            linePath.cubicTo(controlX, previousY, controlX, y, x, y)
                            fillPath.cubicTo(controlX, previousY, controlX, y, x, y)
                        }
                    }
                    fillPath.lineTo((data.size - 1) * spacing, h)
                    fillPath.close()
                    drawPath(
                        fillPath,
                        Brush.verticalGradient(
                            listOf(
                                Color(0xFF4CAF50).copy(alpha = 0.25f),
                                Color(0xFF4CAF50).copy(alpha = 0.01f)
                            )
                        )
                    )
                    drawPath(linePath, Color(0xFF4CAF50), style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round))
                    val secondaryPath = Path()
                    secondaryData.forEachIndexed { index, value ->
                        val x = index * spacing
                        val chartHeight = h - 20f
                        val y = h - value / maxVal * chartHeight - 10f
                        if (index == 0) {
                            secondaryPath.moveTo(x, y)
                        } else {
                            val previousY = h - secondaryData[index - 1] / maxVal * chartHeight - 10f
                            val controlX = spacing / 2f + (index - 1) * spacing
                            secondaryPath.cubicTo(controlX, previousY, controlX, y, x, y)
                        }
                    }
                    drawPath(secondaryPath, Color(0xFF2196F3), style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round))
                    data.forEachIndexed { index, value ->
                        val x = index * spacing
                        val y = h - (h - 20f) * (value / maxVal) - 10f
                        // The dark disc is drawn first and the smaller green one inside it, which
                        // produces a ring. The markers come after both lines, so they sit on top.
                        drawCircle(Color(0xFF0D1422), radius = 4.dp.toPx(), center = Offset(x, y))
                        drawCircle(Color(0xFF4CAF50), radius = 2.5.dp.toPx(), center = Offset(x, y))
                    }
                }
                return Unit
            }
        }
    }
}
