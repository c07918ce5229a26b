package app.filter2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.common.AppKeyLambda
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

class AppFilterListContent(
    val appsState: MutableState<*>,
    val viewModel: AppFilterViewModel,
    val itemState: MutableState<*>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // appsState is read once per call. Count, keys, content types and item content all use
        // this same list, so they stay aligned.
        val value = appsState.value as List<*>
        val keyLambda = AppKeyLambda(4)
        val size = value.size
        val key = G.H_2(keyLambda, 2, value)
        val contentType = G.I_2(NullResultLambda, 5, value)
        val itemContent = AppListItemContent(value, viewModel, itemState)
        scope.items(size, key, contentType, g0.a_2(-632812321, itemContent, true))
    }
}
