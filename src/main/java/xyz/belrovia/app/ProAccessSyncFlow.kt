/*
 * Records a country choice. run() writes countryCode through two separate DataStore edits and
 * saves url only when it is non-null. It stores an ACTION_SHOW_PRO_ACCESS intent in
 * activity.intentState when showProAccess is set, and ends with the first-launch edit.
 */
package xyz.belrovia.app

import android.content.Intent
import androidx.datastore.preferences.core.edit
import app.data.preferences.SetFirstLaunchCompleteAction
import app.data.preferences.SetLastTweakCountryAction
import app.data.preferences.SetPreferredCountryAction
import app.data.preferences.getDataStore

class ProAccessSyncFlow(
    private val activity: MainActivity,
    private val countryCode: String,
    private val url: String?,
    private val showProAccess: Boolean,
) {
    suspend fun run() {
        val context = activity.preferencesManager.context

        context.getDataStore().edit(SetPreferredCountryAction(countryCode))

        context.getDataStore().edit(SetLastTweakCountryAction(countryCode))

        url?.let { activity.preferencesManager.saveLastServerCategory(it) }

        // The intent is only placed in intentState; nothing here starts it.
        if (showProAccess) {
            Intent("xyz.belrovia.app.ACTION_SHOW_PRO_ACCESS").also {
                activity.intentState.value = it
            }
        }

        // Steps run in order, so this edit is applied only if every earlier step returned without
        // throwing.
        context.getDataStore().edit(SetFirstLaunchCompleteAction())
    }
}
