/*
 * Passes the given arguments unchanged to HomeViewModel.login.
 */
package app.ui.home

import xyz.belrovia.app.ui.screens.home.HomeViewModel

internal class CredentialSubmitHandler(
    private val viewModel: HomeViewModel,
) {
    fun submit(u: String, p: String, cb: (Boolean, String?) -> Unit) {
        viewModel.login(u, p, cb)
    }
}
