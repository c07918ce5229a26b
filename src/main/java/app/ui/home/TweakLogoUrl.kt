package app.ui.home

import android.content.Context
import xyz.belrovia.app.domain.model.TweakProfile

/**
 * The logo address of a tweak's carrier. No source of carrier logos is known in this build, so there
 * is none, and the card shows the tweak's flag or protocol icon.
 */
fun tweakLogoUrl(context: Context, profile: TweakProfile): String? = null
