package app.data.preferences

class SetSelectedProtocolCoroutine(
    private val protocol: String
) : suspend (H1.a_2) -> Unit {
    override suspend fun invoke(preferences: H1.a_2) {
        // Replaces any earlier value, storing the string unchecked.
        preferences.e(PreferenceKeys.SELECTED_PROTOCOL, protocol)
    }
}
