package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the user's nickname.
 */
internal class SetNicknameAction(
    private val preferences: MutablePreferences,
    private val nickname: String
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // Stored unchanged; no trimming, and an empty nickname is written as is.
        preferences[PreferenceKeys.NICKNAME] = nickname
    }
}
