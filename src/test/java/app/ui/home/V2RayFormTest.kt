package app.ui.home

import android.content.ClipData
import android.content.ClipboardManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.V2RayNetwork

@RunWith(RobolectricTestRunner::class)
class V2RayFormTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * The link helper's import from the clipboard, then Save: a value that ends in "=" is kept, an escaped one is
     * decoded once, and a link's missing transport and security take the protocol's defaults.
     */
    @Test
    fun anImportedLinksValuesKeepTheirEqualsSigns() {
        var saved: ProtocolConfig.V2Ray? = null
        rule.setContent { Column(Modifier.verticalScroll(rememberScrollState())) { V2RayForm(ProtocolConfig.V2Ray()) { saved = it as ProtocolConfig.V2Ray } } }
        fun import(link: String): ProtocolConfig.V2Ray {
            rule.activity.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("link", link))
            rule.onNodeWithText("Import VMess / VLESS / Trojan / WG Link").performScrollTo().performClick()
            rule.onNodeWithText("Save Configuration").performScrollTo().performClick()
            return saved!!.also { saved = null }
        }
        assertEquals("cHViTlRZ=", import("wg://cHJpdk5UWQ==@127.0.0.1:51820?publickey=cHViTlRZ=&mtu=1280").wgPublicKey)
        assertEquals("/ws?ed=2048", import("vless://0b6f4c3e-1d5a-4d8e-9c2f-7a1b2c3d4e5f@127.0.0.1:443?type=ws&path=/ws?ed=2048").wsPath)
        assertEquals("cHViK1RZ+=", import("wg://cHJpdk5UWQ==@127.0.0.1:51820?publickey=cHViK1RZ%2B%3D").wgPublicKey)
        // A trojan link with neither type nor security: plain TCP under TLS.
        val trojan = import("trojan://secret@127.0.0.1:8443?sni=a.example#T")
        assertEquals(V2RayNetwork.TCP to true, trojan.network to trojan.tlsEnabled)
    }
}
