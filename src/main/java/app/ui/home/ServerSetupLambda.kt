/*
 * One callable serves three uses, picked by kind, and casts its two states to whatever that use
 * needs; a state or argument of the wrong type throws ClassCastException when the lambda is
 * called.
 */
package app.ui.home

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.MutableState
import app.theme.AppThemeMode
import app.ads.styleNativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import xyz.belrovia.app.R
import xyz.belrovia.app.domain.model.Server

class ServerSetupLambda(
    val firstState: Any?,
    val kind: Int,
    val secondState: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Remembers the chosen server and moves the screen to the credentials section.
            0 -> {
                val server = p1 as Server
                (firstState as MutableState<Server?>).value = server
                (secondState as MutableState<HomeSection>).value = HomeSection.SERVER_CREDENTIALS
                return Unit
            }
            1 -> {
                // Stores the entered password and clears the second state.
                val password = p1 as String
                (firstState as MutableState<String>).value = password
                (secondState as MutableState<Any?>).value = null
                return Unit
            }
            else -> {
                // Inflates the native ad layout without a parent, styles it from the NativeAd and
                // theme mode held in the two states, and returns the view instead of Unit.
                val context = p1 as Context
                val adView = LayoutInflater.from(context)
                    .inflate(R.layout.app_ad_native_view, null) as NativeAdView
                styleNativeAdView(firstState as NativeAd, adView, secondState as AppThemeMode)
                return adView
            }
        }
    }
}
