package preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.data.preferences.dataStore as preferencesStore

/** Names under which callers importing this package reach the app's one preferences store. */
val Context.dataStore: DataStore<Preferences> get() = preferencesStore

fun getDataStore2(context: Context): DataStore<Preferences> = context.preferencesStore
