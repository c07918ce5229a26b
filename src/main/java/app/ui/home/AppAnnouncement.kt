/*
 * An immutable announcement record whose type and linkUrl may be null.
 */
package app.ui.home

data class AppAnnouncement(
    val id: String,
    val title: String,
    val message: String,
    val type: String?,
    val linkUrl: String?,
)
