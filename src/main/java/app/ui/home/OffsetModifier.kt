/*
 * Supplies a horizontal pixel offset from an animated value, in the (Density) -> IntOffset form
 * that lambda-based offset modifiers take.
 */
package app.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

// Horizontal offset taken from the animated value, or none when disabled
internal class OffsetModifier(
	val offsetEnabled: Boolean,
	val offsetAnimatable: Animatable<Float, AnimationVector1D>
) : (Density) -> IntOffset {
	/**
	 * Density is unused, so the value counts as pixels, and 12.6f rounds to 13.
	 */
	override fun invoke(density: Density): IntOffset {
		return IntOffset(
			x = if (offsetEnabled) offsetAnimatable.value.roundToInt() else 0,
			y = 0
		)
	}
}
