package app.ui.home

import android.text.Html
import android.widget.TextView
import androidx.compose.runtime.MutableState

// modes 0-2 store a String, modes 3-5 store a Boolean, any other mode shows the stored text in a TextView
internal class ValueSetter(
	private val mode: Int,
	private val state: MutableState<Any?>
) : (Any?) -> Unit {
	override fun invoke(value: Any?) {
		when (mode) {
			0, 1, 2 -> state.value = value as String
			3, 4, 5 -> state.value = value as Boolean
			else -> {
				// In this mode value must be a TextView and the stored value a String, otherwise
				// ClassCastException.
				val view = value as TextView
				val text = state.value as String
				view.text = Html.fromHtml(if (text.isBlank()) "<i>No message</i>" else text, 0)
			}
		}
	}
}
