/*
 * Updates one shared state from its argument in the way kind selects: kind 8 filters numeric
 * input, and the last branch releases an ad view.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import app.proxy.ui.DeviceType
import com.google.android.gms.ads.AdView

class StateUpdateLambda(
    val kind: Int,
    val state: MutableState<Any?>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> { state.value = p1 as String }
            1 -> { state.value = p1 as String }
            2 -> {
                val str = p1 as String
                state.value = str
            }
            3 -> { state.value = p1 as Boolean }
            4 -> { state.value = p1 as String }
            5 -> { state.value = p1 as String }
            6 -> { state.value = p1 as DeviceType }
            7 -> { state.value = p1 as String }
            8 -> {
                val input = p1 as String
                // Accepts at most five digits and otherwise keeps the old value: "8080" is stored,
                // "123456" and "80a" are ignored, and an empty string is stored.
                if (input.length <= 5 && input.all { it.isDigit() }) {
                    state.value = input
                }
            }
            else -> {
                val adView = p1 as AdView
                try {
                    adView.pause()
                    adView.destroy()
                } catch (e: Throwable) {
                    // errors while releasing the ad view are ignored
                }
                // The check compares identity, so the state is cleared only if it still holds this
                // same ad view and not a newer one.
                if (state.value === adView) {
                    state.value = null
                }
            }
        }
    }
}
