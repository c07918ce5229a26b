package app.countryselect

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.di.AppBlocklists
import coil.compose.AsyncImage

/**
 * The flag image of a country code, loaded (and cached) by Coil from the flag service.
 */
@Composable
fun CountryFlag(countryCode: String, modifier: Modifier = Modifier) {
    AsyncImage(
        model = AppBlocklists.flagUrl(countryCode),
        contentDescription = countryCode,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}
