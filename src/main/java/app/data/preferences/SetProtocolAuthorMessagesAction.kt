package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Action for setting the protocol author messages.
 */
internal class SetProtocolAuthorMessagesAction(
    private val preferences: MutablePreferences,
    private val protocolAuthorMessages: String
) {
    /**
     * Executes the action.
     */
    fun execute() {
        // Replaces any earlier messages; an empty string is stored rather than removed.
        preferences[PreferenceKeys.PROTOCOL_AUTHOR_MESSAGES] = protocolAuthorMessages
    }
}
