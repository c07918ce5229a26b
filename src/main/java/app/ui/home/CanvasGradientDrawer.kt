/*
 * Draws a 3.5 dp round-capped arc that fills the draw scope, stroked with a sweep gradient running
 * from transparent through the two given colors toward white.
 */
package app.ui.home

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class CanvasGradientDrawer(
    private val firstColor: Color,
    private val secondColor: Color,
) : (DrawScope) -> Unit {
    override operator fun invoke(drawScope: DrawScope) = with(drawScope) {
        val accentColors =
            listOf(Color.Transparent, firstColor, secondColor, Color.White)

        // The four colors sit evenly at 0, 1/3, 2/3 and 1 of the full circle, but the arc stops at
        // 260/360 ≈ 0.72. So it ends just past secondColor, and the white stop is never reached.
        drawArc(
            brush = Brush.sweepGradient(accentColors),
            startAngle = 0f,
            sweepAngle = 260f,
            useCenter = false,
            style = Stroke(
                width = 3.5.dp.toPx(),
                cap = StrokeCap.Round
            )
        )
    }
}
