package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the last server category.
 */
internal class SetLastServerCategoryAction(
    private val preferences: MutablePreferences,
    private val lastServerCategory: String
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // Overwrites the previous category; nothing checks that the value is non-empty.
        preferences[PreferenceKeys.LAST_SERVER_CATEGORY] = lastServerCategory
    }
}
