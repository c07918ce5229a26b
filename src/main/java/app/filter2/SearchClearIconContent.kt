package app.filter2

import V.Z1_2
import Y.l0_2
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

/** Trailing icon of the search field: a clear button shown while the query is not empty. */
class SearchClearIconContent(
    val viewModel: AppFilterViewModel,
    val searchQueryState: l0_2,
) : (Y.j_2, Int) -> Unit {
    override fun invoke(composer: Y.j_2, changed: Int) {
        // Under mask 3, changed = 2 with composer.r() true emits nothing. When the query is empty,
        // no button is emitted at all.
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else if ((searchQueryState.value as String).isNotEmpty()) {
            composer.K(-438599100)
            val viewModel = this.viewModel
            val viewModelChanged = composer.k(viewModel)
            var onClear = composer.f()
            // The clear lambda is kept in the slot and rebuilt only when viewModel changes or the
            // slot holds Y.j_2.a_2.a.
            if (viewModelChanged || onClear === Y.j_2.a_2.a) {
                onClear = { viewModel.clearSearch() }
                composer.C(onClear)
            }
            @Suppress("UNCHECKED_CAST")
            val clearClick = onClear as () -> Unit
            composer.B()
            Z1_2.a(clearClick, null, false, null, null, AppFilterLambdas.clearIcon, composer, 196608, 30)
        }
    }
}
