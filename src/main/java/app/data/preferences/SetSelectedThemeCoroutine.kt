package app.data.preferences

class SetSelectedThemeCoroutine(
    private val theme: String
) : suspend (H1.a_2) -> Unit {
    override suspend fun invoke(preferences: H1.a_2) {
        // Replaces any earlier value, storing the string unchecked.
        preferences.e(PreferenceKeys.SELECTED_THEME, theme)
    }
}
