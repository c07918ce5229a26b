/*
 * Draws a small sparkline into a Compose draw scope: a faint baseline, a smoothed curve through
 * evenly spaced samples and, when highlighted, a gradient fill under the curve and a dot on the
 * last point. Each sample's height mixes a linear ratio and a logarithmic ratio, so small values
 * stay visible next to large ones. When the sparkline is not highlighted, every sample counts as
 * zero, so only a dim flat line along the baseline is drawn.
 */
package app.ui.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.ln

/**
 * Implementing the plain function type lets an instance be passed wherever a DrawScope drawing
 * lambda is expected.
 */
internal class SparklineDrawer(
    private val lineColor: Color,
    private val values: List<Float>,
    private val isHighlighted: Boolean
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope): Unit = with(canvas) {
        val width = size.width
        val height = size.height
        val paddingPx = 2.dp.toPx()
        val baselineY = height - paddingPx
        // The floor of 1 keeps the vertical scale positive when the height is no more than twice
        // the padding.
        val availableHeight = (baselineY - paddingPx).coerceAtLeast(1f)
        drawLine(
            color = lineColor.copy(alpha = 0.14f),
            start = Offset(0f, baselineY),
            end = Offset(width, baselineY),
            strokeWidth = 1.dp.toPx()
        )

        // Using at least two points keeps the x spacing from dividing by zero. Samples missing
        // from the list read as 0 and sit on the baseline.
        val points = values.size.coerceAtLeast(2)
        // An empty list, or a maximum below 1, falls back to 1, which keeps the linear divisor
        // positive.
        val maxValue = values.maxOrNull()?.coerceAtLeast(1f) ?: 1f
        // Logarithmic scale with a floor of 1024
        val maxScale = ln(maxValue.toDouble().coerceAtLeast(1024.0) + 1.0)
        val xs = FloatArray(points)
        val ys = FloatArray(points)

        for (i in 0 until points) {
            xs[i] = i.toFloat() / (points - 1) * width
            val rawValue = if (isHighlighted) values.getOrElse(i) { 0f }.coerceAtLeast(0f) else 0f
            val linearRatio = (rawValue / maxValue).coerceIn(0f, 1f)
            // Together with the 0.08 floor below, the 0.1 floor here lifts any value above 0.5 at
            // least 8% of the available height off the baseline.
            val logRatio = (ln(rawValue + 1.0) / maxScale).toFloat().coerceIn(0.1f, 1f)
            // Height blends the logarithmic and the linear ratio
            val amplifiedRatio = (0.68f * linearRatio + 0.32f * logRatio).coerceIn(0.08f, 1f)
            // Values up to 0.5 stay on the baseline
            val visibleRatio = if (rawValue <= 0.5f) 0f else amplifiedRatio
            // For example, with a maximum of 2048 and a value of 512, the linear ratio is 0.25 and
            // the log ratio is ln(513)/ln(2049) ≈ 0.82. The blend is 0.68·0.25 + 0.32·0.82 ≈ 0.43,
            // so the point sits 43% of the way up.
            ys[i] = baselineY - (visibleRatio * availableHeight)
        }

        val linePath = Path()
        val fillPath = Path()
        linePath.moveTo(xs[0], ys[0])
        // The fill path starts and ends on the baseline, so closing it encloses only the area
        // under the curve.
        fillPath.moveTo(xs[0], baselineY)
        fillPath.lineTo(xs[0], ys[0])

        for (i in 1 until points) {
            val previousX = xs[i - 1]
            val previousY = ys[i - 1]
            val currentX = xs[i]
            val currentY = ys[i]
            // Both control points use the midpoint x, one at each endpoint's y. This gives a flat
            // tangent at every sample and keeps each segment between its two endpoint heights, so
            // the curve never dips below the baseline.
            val controlX = (previousX + currentX) * 0.5f
            linePath.cubicTo(controlX, previousY, controlX, currentY, currentX, currentY)
            fillPath.cubicTo(controlX, previousY, controlX, currentY, currentX, currentY)
        }

        fillPath.lineTo(xs[points - 1], baselineY)
        fillPath.close()

        // The fill is skipped when no sample rises off the baseline.
        if (isHighlighted && values.any { it > 0.5f }) {
            drawPath(
                path = fillPath,
                brush = Brush.verticalGradient(
                    colors = listOf(
                        lineColor.copy(alpha = 0.32f),
                        lineColor.copy(alpha = 0.04f),
                        Color.Transparent
                    ),
                    startY = paddingPx,
                    endY = baselineY
                )
            )
        }

        drawPath(
            path = linePath,
            color = lineColor.copy(alpha = if (isHighlighted) 0.92f else 0.35f),
            style = Stroke(
                width = 1.8.dp.toPx(),
                cap = StrokeCap.Round,
                join = StrokeJoin.Round
            )
        )

        // A translucent halo with a solid dot inside marks the most recent sample.
        if (isHighlighted) {
            val lastX = xs[points - 1]
            val lastY = ys[points - 1]
            drawCircle(
                color = lineColor.copy(alpha = 0.28f),
                radius = 4.5.dp.toPx(),
                center = Offset(lastX, lastY)
            )
            drawCircle(
                color = lineColor,
                radius = 2.2.dp.toPx(),
                center = Offset(lastX, lastY)
            )
        }
    }
}
