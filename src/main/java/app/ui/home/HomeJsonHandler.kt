/*
 * Runs a JSON config import off the main thread. invoke launches ConfigImportCoroutine on
 * Dispatchers.IO in the view model's scope, passes the callback along, and returns immediately.
 */
package app.ui.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class HomeJsonHandler(val viewModel: HomeViewModel) : (String, (Any?, Any?) -> Unit) -> Unit {
    override fun invoke(json: String, callback: (Any?, Any?) -> Unit) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            ConfigImportCoroutine(json, viewModel, callback)
        }
    }
}
