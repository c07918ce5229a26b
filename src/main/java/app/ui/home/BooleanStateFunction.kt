package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState

/**
 * The editor sheet's confirmValueChange: the sheet may be hidden only once [state] is set (by a
 * save, a reset or the close button); every other change is allowed.
 */
@OptIn(ExperimentalMaterial3Api::class)
class BooleanStateFunction(
    private val state: MutableState<Boolean>,
) : (SheetValue) -> Boolean {
    override fun invoke(value: SheetValue): Boolean = value != SheetValue.Hidden || state.value
}
