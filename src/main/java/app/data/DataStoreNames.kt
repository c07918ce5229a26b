package app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.data.preferences.dataStore as preferencesStore

/** Names under which callers in this package reach the app's one preferences store. */
val Context.dataStore: DataStore<Preferences> get() = preferencesStore

fun getDataStore2(context: Context): DataStore<Preferences> = context.preferencesStore

/** The edit that stores the chosen tweak country (null clears it). */
internal typealias SaveTweakCountryEdit = app.data.preferences.SetLastTweakCountryAction
