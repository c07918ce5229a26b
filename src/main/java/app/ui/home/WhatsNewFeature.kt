/*
 * Describes one what's-new entry as five strings, serializable with kotlinx.serialization under a
 * fixed serial name.
 */
package app.ui.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("xyz.belrovia.app.ui.screens.home.WhatsNewFeature")
data class WhatsNewFeature(
    val icon: String,
    val iconTint: String,
    val title: String,
    val description: String,
    val badge: String
)
