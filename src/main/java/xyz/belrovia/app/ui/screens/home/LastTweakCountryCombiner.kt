package xyz.belrovia.app.ui.screens.home

/**
 * Prefers the first country value and falls back to the second one.
 */
internal class LastTweakCountryCombiner {
    /**
     * Returns null only when both values are null.
     */
    operator fun invoke(
        cmd: String?,
        max: String?,
    ) = cmd ?: max
}
