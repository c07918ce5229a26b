/*
 * Draws one row that summarises a tweak profile: a round leading badge, a title and a subtitle
 * each cut to one line, and a round trailing arrow. The badge picks its content in order. It shows
 * the profile's logo, loaded by Coil, when images are wanted and a logo URL exists. Otherwise it
 * shows a country flag when the code has two characters, and otherwise a drawable icon. The status
 * mode chooses text and accent colours from LightColors, DarkColors or SurfaceColors, while the
 * caller passes in the badge and arrow background and border colours.
 */
package app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.theme.AppThemeMode
import app.theme.DarkColors
import app.theme.LightColors
import app.theme.SurfaceColors
import app.theme.TextStyles
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import app.countryselect.CountryFlag
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.TweakProfile

/**
 * Everything shown comes from the parameters and nothing here handles clicks, so any selection
 * behaviour must be added by the caller around this row.
 */
@Composable
fun TweakProfileCard(
    cardBackgroundColor: Color,
    cardBorderColor: Color,
    titleBackgroundColor: Color,
    subtitleBorderColor: Color,
    profile: TweakProfile?,
    showImage: Boolean,
    countryCode: String,
    protocol: Protocol,
    status: AppThemeMode,
    title: String,
    subtitle: String
) {
    // Needed both to resolve the logo URL and to build the Coil image request.
    val context = LocalContext.current
    val iconShape = CircleShape
    // The background below is drawn after clipping to the circle, so this rectangle ends up cut to
    // the circle anyway.
    val containerShape = RectangleShape
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 13.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Modifier order matters here: size, then clip, then background, then border. Changing the
        // order would let the background or border escape the circle.
        Box(
            modifier = Modifier.size(44.dp).clip(iconShape).background(cardBackgroundColor, containerShape).border(1.5.dp, cardBorderColor, iconShape),
            contentAlignment = Alignment.Center
        ) {
            // This is null when there is no profile or when tweakLogoUrl returns null, and either
            // case falls through to the flag or icon branch.
            val logoUrl = profile?.let { tweakLogoUrl(context, it) }
            // For example, with showImage true and no logo, a countryCode of "DE" shows a flag,
            // while an empty code shows the fixed drawable.
            if (showImage && logoUrl != null) {
                AsyncImage(
                    model = ImageRequest.Builder(context).data(logoUrl).crossfade(true).build(),
                    contentDescription = profile?.let { it.name } ?: profile?.effectiveCarrier(),
                    modifier = Modifier.fillMaxSize().clip(iconShape),
                    contentScale = ContentScale.Crop
                )
            } else if (showImage && countryCode.length == 2) {
                // Only the length of the code is checked here, not whether it names a real
                // country.
                CountryFlag(countryCode, Modifier.fillMaxSize().clip(iconShape))
            } else {
                // Fixed drawable when an image is wanted but neither logo nor flag is available
                val protocolIcon = if (showImage) painterResource(2131230891)
                else painterResource(protocolIconRes(protocol))
                // With showImage, Color.Unspecified keeps the fixed drawable's own colours.
                // Otherwise the protocol icon is tinted with the mode's accent, and for LIGHT that
                // accent is a colour literal rather than a LightColors entry.
                Icon(protocolIcon, null, modifier = Modifier.size(22.dp), tint = if (showImage) Color.Unspecified else when (status) {
                    AppThemeMode.LIGHT -> Color(0xFFFF85B8)
                    AppThemeMode.DARK -> DarkColors.accent
                    AppThemeMode.SURFACE -> SurfaceColors.accent
                })
            }
        }
        Spacer(Modifier.width(14.dp))
        // The weight makes this column take all leftover width, so the arrow stays at the right
        // edge and long text is ellipsized instead of pushing it out.
        Column(modifier = Modifier.weight(1f)) {
            // The when lists every AppThemeMode, so adding a mode stops compilation here and at
            // each similar when until it is mapped.
            Text(title, style = TextStyles.title, color = when (status) {
                AppThemeMode.LIGHT -> LightColors.textPrimary
                AppThemeMode.DARK -> DarkColors.darkTitleText
                AppThemeMode.SURFACE -> SurfaceColors.titleText
            }, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(modifier = Modifier.height(3.dp))
            Text(subtitle, style = TextStyles.subtitle, color = when (status) {
                AppThemeMode.LIGHT -> LightColors.lightSubtitleText
                AppThemeMode.DARK -> DarkColors.darkSubtitleText
                AppThemeMode.SURFACE -> SurfaceColors.subtitleText
            }, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
        Spacer(Modifier.width(10.dp))
        // Uses the same modifier order as the leading badge, with a smaller size and a thinner
        // border.
        Box(modifier = Modifier.size(32.dp).clip(iconShape).background(titleBackgroundColor, containerShape).border(1.dp, subtitleBorderColor, iconShape), contentAlignment = Alignment.Center) {
            // Repeats the accent mapping of the protocol icon, so a change to one should be made
            // to both to keep the row consistent.
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Select Tweak", modifier = Modifier.size(18.dp), tint = when (status) {
                AppThemeMode.LIGHT -> Color(0xFFFF85B8)
                AppThemeMode.DARK -> DarkColors.accent
                AppThemeMode.SURFACE -> SurfaceColors.accent
            })
        }
    }
}
