package app.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The one preferences file of the app, read and written by every preference class. */
const val DATASTORE_NAME = "user_preferences"

val dataStoreDelegate = preferencesDataStore(
    name = DATASTORE_NAME,
    scope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob())),
)

// Builds the preferences store once per process, guarded by the delegate's lock.
// The application context is used, so the store never holds an activity context.
val Context.dataStore: DataStore<Preferences> by dataStoreDelegate
