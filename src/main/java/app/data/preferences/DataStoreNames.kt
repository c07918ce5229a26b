package app.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** Other names the callers use for the app's one preferences store. */
fun Context.getDataStore(): DataStore<Preferences> = dataStore

fun Context.getDataStore2(): DataStore<Preferences> = dataStore
