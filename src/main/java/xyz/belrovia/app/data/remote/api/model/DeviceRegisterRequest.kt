package xyz.belrovia.app.data.remote.api.model

import com.google.gson.annotations.SerializedName

/**
 * Requête d'enregistrement de l'appareil.
 * Seul device_id est obligatoire ; les autres champs ont une valeur par défaut.
 */
data class DeviceRegisterRequest(
    @SerializedName("device_id")   val deviceId: String,
    @SerializedName("app_id")      val appId: String = "default",
    @SerializedName("app_hash")    val appHash: String = "",
    @SerializedName("device_name") val deviceName: String = "",
    @SerializedName("os_version")  val osVersion: String = "",
    // champs facultatifs
    @SerializedName("nickname")    val nickname: String? = null,
    @SerializedName("user")        val user: String? = null,
    @SerializedName("country")     val country: String? = null,
    @SerializedName("origin")      val origin: String? = null,
)
