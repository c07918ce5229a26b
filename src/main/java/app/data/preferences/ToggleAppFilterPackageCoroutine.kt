package app.data.preferences

class ToggleAppFilterPackageCoroutine(
    private val packageName: String
) : suspend (H1.a_2) -> Unit {
    override suspend fun invoke(preferences: H1.a_2) {
        val key = PreferenceKeys.APP_FILTER_PACKAGES
        // The stored set is copied before editing, and a missing key starts from an empty set.
        val currentSet: MutableSet<String> = preferences.b(key)?.toMutableSet() ?: mutableSetOf()
        // Toggling twice restores the original membership.
        if (currentSet.contains(packageName)) {
            currentSet.remove(packageName)
        } else {
            currentSet.add(packageName)
        }
        preferences.f(key, currentSet)
    }
}
