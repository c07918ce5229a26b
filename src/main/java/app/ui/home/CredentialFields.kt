/*
 * Holds fixed composable lambdas for a credentials form: text labels, tinted icons, a close icon
 * and a bold save label. Each is created once in the object, so every read returns the same lambda
 * instance, and @JvmField exposes them as static fields with no getters.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColor

object CredentialFields {

    /**
     * Unlike the other fields, this one shows a SectionDivider rather than a label or an icon.
     */
    @JvmField
    val placeholderContent: @Composable () -> Unit = { SectionDivider() }

    /**
     * The close icon is the only one given a content description; the icons below pass null, which
     * marks them as decorative for accessibility services.
     */
    @JvmField
    val closeButtonContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, "Close", tint = AppColor.iconTint)
    }

    @JvmField
    val usernameContent: @Composable () -> Unit = { Text("Username") }

    @JvmField
    val usernameIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Person, null, tint = AppColor.iconTint)
    }

    @JvmField
    val passwordContent: @Composable () -> Unit = { Text("Password") }

    @JvmField
    val passwordIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Lock, null, tint = AppColor.iconTint)
    }

    @JvmField
    val privateKeyContent: @Composable () -> Unit = { Text("Private Key (Optional)") }

    @JvmField
    val privateKeyIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Key, null, tint = AppColor.iconTint)
    }

    /**
     * The OpenVPN fields reuse the Person and Lock icons of the general username and password
     * fields, so only the label text tells them apart.
     */
    @JvmField
    val openVpnUsernameContent: @Composable () -> Unit = { Text("OpenVPN Username") }

    @JvmField
    val openVpnUsernameIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Person, null, tint = AppColor.iconTint)
    }

    @JvmField
    val openVpnPasswordContent: @Composable () -> Unit = { Text("OpenVPN Password") }

    @JvmField
    val openVpnPasswordIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Lock, null, tint = AppColor.iconTint)
    }

    /**
     * The Key icon is shared by the private key, V2Ray UUID and Hysteria auth token fields.
     */
    @JvmField
    val v2RayUuidContent: @Composable () -> Unit = { Text("V2Ray UUID / Password") }

    @JvmField
    val v2RayUuidIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Key, null, tint = AppColor.iconTint)
    }

    @JvmField
    val hysteriaAuthTokenContent: @Composable () -> Unit = { Text("Hysteria Auth Token") }

    @JvmField
    val hysteriaAuthTokenIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Key, null, tint = AppColor.iconTint)
    }

    @JvmField
    val obfuscationPasswordContent: @Composable () -> Unit = { Text("Obfuscation Password / Salt") }

    @JvmField
    val obfuscationPasswordIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Lock, null, tint = AppColor.iconTint)
    }

    /**
     * The RowScope receiver matches the content slot of a Material3 Button, unlike the plain () ->
     * Unit slots above.
     */
    @JvmField
    val saveCredentialsContent: @Composable RowScope.() -> Unit = {
        Text("Save Credentials", fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
