/*
 * Scales a graphics layer evenly on both axes by the current animated value, but only while
 * visible is true and a title or subtitle is present; otherwise this lambda does not touch the
 * layer's scale.
 */
package app.ui.home

import androidx.compose.runtime.State

class GraphicsLayerAlphaLambda(
    val visible: Boolean,
    val hasTitle: Boolean,
    val hasSubtitle: Boolean,
    val animState: State<Float>
) : (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {
    override fun invoke(layer: androidx.compose.ui.graphics.GraphicsLayerScope) {
        if (visible && (hasTitle || hasSubtitle)) {
            layer.scaleX = animState.value
            layer.scaleY = animState.value
        }
    }
}
