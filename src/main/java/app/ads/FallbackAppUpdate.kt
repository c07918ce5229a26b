/*
 * Holds an update's latest version, its link and whether it is forced.
 */
package app.ads

data class FallbackAppUpdate(
    val latestVersion: String,
    val updateUrl: String,
    val forceUpdate: Boolean
)
