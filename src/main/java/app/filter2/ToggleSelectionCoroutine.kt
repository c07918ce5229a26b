/*
 * Runs a single DataStore edit whose transform, ToggleAppFilterPackageCoroutine, is built from the
 * given package name.
 */
package app.filter2

import androidx.datastore.preferences.core.edit
import app.data.preferences.ToggleAppFilterPackageCoroutine
import app.data.preferences.getDataStore2
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

internal suspend fun AppFilterViewModel.toggleSelectionCoroutine(packageName: String) {
    preferences.context.getDataStore2().edit(ToggleAppFilterPackageCoroutine(packageName))
}
