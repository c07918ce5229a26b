package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the last server category.
 */
internal class SetLastServerCategoryAction(
    private val lastServerCategory: String
) : suspend (MutablePreferences) -> Unit {
    /**
     * Executes the action.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        // Overwrites the previous category; nothing checks that the value is non-empty.
        preferences[PreferenceKeys.LAST_SERVER_CATEGORY] = lastServerCategory
    }
}
