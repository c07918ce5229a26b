package serverlist

import androidx.compose.runtime.MutableState

class ModeChangeHandler(
    private val viewModel: ServerListViewModel,
    private val loading: MutableState<Boolean>
) : (GroupMode) -> Unit {

    /**
     * The mode is stored first, and only then is the loading flag cleared.
     */
    override fun invoke(mode: GroupMode) {
        viewModel.groupMode.value = mode
        loading.value = false
    }
}
