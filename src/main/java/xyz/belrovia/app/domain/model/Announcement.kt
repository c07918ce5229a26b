/*
 * Holds a titled message plus a type that defaults to "info".
 */
package xyz.belrovia.app.domain.model

data class Announcement(
    val title: String,
    val message: String,
    val type: String = "info",
)
