package app.ui.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Data class to hold What's New features
@Serializable
@SerialName("xyz.belrovia.app.ui.screens.home.WhatsNewData")
data class WhatsNewData(
    val features: List<WhatsNewFeature>,
)
