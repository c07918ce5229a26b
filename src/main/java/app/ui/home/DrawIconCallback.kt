/*
 * Draws an icon scaled to the canvas: a filled outline made of four cubic curves, then a two-lobed
 * slot at mid-height stroked over it. Every coordinate is a fraction of the draw area's width or
 * height, so the shape keeps its proportions at any size.
 */
package app.ui.home

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class DrawIconCallback(
    private val brush: Brush,
    private val selected: Boolean,
) : ((@kotlin.ParameterName(name = "p1") Any?) -> Unit) {
    override fun invoke(p1: Any?) {
        // The argument must be a DrawScope; anything else throws ClassCastException.
        val scope = p1 as DrawScope
        val size = scope.size
        val w = size.width
        val h = size.height

        val fingerPath = Path()
        val cx = w * 0.50f
        // The outline starts and ends at (0.5w, 0.16h), which is (50, 16) on a 100×100 canvas. The
        // four curves then pass the right edge at 0.88w, the bottom tip at 0.96h and the left edge
        // at 0.12w, mirrored about cx.
        fingerPath.moveTo(cx, h * 0.16f)

        fingerPath.cubicTo(w * 0.64f, h * 0.04f, w * 0.88f, h * 0.08f, w * 0.88f, h * 0.28f)

        fingerPath.cubicTo(w * 0.88f, h * 0.58f, w * 0.68f, h * 0.82f, cx, h * 0.96f)

        fingerPath.cubicTo(w * 0.32f, h * 0.82f, w * 0.12f, h * 0.58f, w * 0.12f, h * 0.28f)

        fingerPath.cubicTo(w * 0.12f, h * 0.08f, w * 0.36f, h * 0.04f, cx, h * 0.16f)
        fingerPath.close()
        // The outline is filled with the given brush, with no stroke style.
        scope.drawPath(fingerPath, brush = brush)

        // Each lobe reaches slotW to one side of cx, with control points slotH above and below
        // slotY. On a 100×100 canvas that spans x 28 to 72, with controls at y 34 and 64.
        val slotW = w * 0.22f
        val slotH = h * 0.15f
        val slotY = h * 0.49f
        val slotPath = Path()
        // Both lobes begin and end at (cx, slotY), so the path crosses itself there and forms a
        // figure eight.
        slotPath.moveTo(cx, slotY)
        slotPath.cubicTo(cx + slotW * 0.55f, slotY - slotH, cx + slotW, slotY - slotH, cx + slotW, slotY)
        slotPath.cubicTo(cx + slotW, slotY + slotH, cx + slotW * 0.55f, slotY + slotH, cx, slotY)

        slotPath.cubicTo(cx - slotW * 0.55f, slotY - slotH, cx - slotW, slotY - slotH, cx - slotW, slotY)
        slotPath.cubicTo(cx - slotW, slotY + slotH, cx - slotW * 0.55f, slotY + slotH, cx, slotY)
        slotPath.close()

        // The slot is only stroked, at 1.65dp converted for the current density. The white
        // alpha is 0.98 when selected and 0.80 otherwise.
        val slotColor = if (selected) Color.White.copy(alpha = 0.98f) else Color.White.copy(alpha = 0.80f)
        scope.drawPath(
            path = slotPath,
            color = slotColor,
            style = Stroke(
                width = with(scope) { 1.65.dp.toPx() },
                cap = StrokeCap.Round,
                join = StrokeJoin.Round,
            ),
        )
    }
}
