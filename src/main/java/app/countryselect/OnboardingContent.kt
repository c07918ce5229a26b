/*
 * Renders one page of a three-step onboarding flow, picked by the integer passed to invoke: step 0
 * is a welcome page with a pulsing shield and three info cards, step 1 shows one tappable card per
 * AppThemeMode entry, and every other value shows a searchable country list. The class reads its
 * constructor values and reports choices outward rather than keeping state of its own. Tapping a
 * theme card calls onThemeSelected. The search field writes straight into the caller-owned
 * searchQuery. Reading searchQuery.value during composition makes the country page recompose and
 * re-filter as the user types.
 */
package app.countryselect

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppThemeMode
import app.theme.ButtonColors
import app.theme.DarkThemeColors
import app.theme.LightThemeColors
import app.theme.PaletteThemeColors

/**
 * Holds everything the pages need and is used as a composable through its invoke operator. theme
 * is a plain value compared against each option, so the highlighted theme card changes only when
 * the caller supplies a different theme. The two MutableState fields belong to the caller, so
 * writes made here are visible to it.
 */
class OnboardingContent(
    val theme: AppThemeMode,
    val onThemeSelected: (AppThemeMode) -> Unit,
    val countries: List<Pair<String, String>>,
    val searchQuery: MutableState<String>,
    val selectedCountry: MutableState<String>,
) {
    /**
     * step picks the page: 0 and 1 have their own branches, and any other value, including
     * negatives and numbers above 2, falls through to the country page.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, step: Int) {
        when (step) {
            0 -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(8.dp))
                    // One infinite transition drives both animations, so they share a clock and
                    // stay in step. Each uses a 1600 ms tween with Reverse, so scale runs 0.94 →
                    // 1.12 → 0.94 and alpha runs 0.08 → 0.26 → 0.08 over a 3200 ms cycle.
                    val infinity = rememberInfiniteTransition("pulse")
                    val scale = infinity.animateFloat(
                        0.94f,
                        1.12f,
                        infiniteRepeatable(
                            tween(1600, easing = FastOutSlowInEasing),
                            RepeatMode.Reverse,
                        ),
                        "scale",
                    )
                    val glowAlpha = infinity.animateFloat(
                        0.08f,
                        0.26f,
                        infiniteRepeatable(
                            tween(1600, easing = FastOutSlowInEasing),
                            RepeatMode.Reverse,
                        ),
                        "alpha",
                    )
                    // Children are stacked centered in a 136dp box: glow, ring, icon tile, then a
                    // badge. scale is applied when drawing and not in layout, so the box stays
                    // 136dp while the 130dp glow reaches about 145.6dp at its peak (130 × 1.12).
                    Box(Modifier.size(136.dp), contentAlignment = Alignment.Center) {
                        // Pulsing glow behind the shield
                        Box(
                            Modifier.size(130.dp)
                                .scale(scale.value)
                                .clip(CircleShape)
                                .background(ButtonColors.accent().copy(alpha = glowAlpha.value))
                        )
                        // The ring is only a border on a clipped circle with no fill, so the glow
                        // behind it stays visible through its middle.
                        Box(
                            Modifier.size(108.dp)
                                .clip(CircleShape)
                                .border(1.2.dp, ButtonColors.accent().copy(alpha = 0.25f), CircleShape)
                        )
                        // The same 26dp rounded shape is used for clip and border, so the gradient
                        // stroke, which fades from accent to 30% accent, follows the clipped
                        // corners exactly.
                        Box(
                            Modifier.size(86.dp)
                                .clip(RoundedCornerShape(26.dp))
                                .background(
                                    Brush.linearGradient(
                                        listOf(ButtonColors.surfaceHighlight(), ButtonColors.surface())
                                    )
                                )
                                .border(
                                    1.5.dp,
                                    Brush.linearGradient(
                                        listOf(ButtonColors.accent(), ButtonColors.accent().copy(alpha = 0.3f))
                                    ),
                                    RoundedCornerShape(26.dp),
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // ColorFilter.tint defaults to SrcIn blending, so the drawable keeps
                            // its shape but is drawn entirely in the accent color.
                            Image(
                                painter = painterResource(2131230927),
                                contentDescription = "VPN Shield",
                                modifier = Modifier.size(48.dp),
                                colorFilter = ColorFilter.tint(ButtonColors.accent()),
                            )
                        }
                        // align and offset move the badge 8dp below the box's bottom edge, so it
                        // overlaps the outline of the stack.
                        Surface(
                            modifier = Modifier.align(Alignment.BottomCenter).offset(y = 8.dp),
                            shape = CircleShape,
                            color = ButtonColors.cardSurface(),
                            border = BorderStroke(1.dp, ButtonColors.AccentColor.copy(alpha = 0.6f)),
                            content = { SafeLabelLambda() },
                        )
                    }
                    Spacer(Modifier.height(18.dp))
                    // The title joins a fixed English prefix with a string resource looked up at
                    // composition time.
                    Text(
                        "Welcome to " + stringResource(2131755058),
                        color = ButtonColors.textPrimary(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        "Simple, fast, and private internet for everyday use",
                        color = ButtonColors.textSecondary(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(Modifier.height(20.dp))
                    // The three cards are spaced 10dp apart and aligned to the start edge. Each
                    // receives an integer id, a color and two strings. Only the middle card uses
                    // the theme accent; the other two use fixed hex colors that stay the same in
                    // every theme.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        InfoCard(
                            2131230962,
                            Color(0xFF42A5F5),
                            "Private & Safe Browsing",
                            "Protects your personal information from hackers and snoopers, especially on public Wi-Fi.",
                        )
                        InfoCard(
                            2131230954,
                            ButtonColors.accent(),
                            "Fast & Smooth Streaming",
                            "Enjoy high-speed streaming, gaming, and browsing without buffering or slowdowns.",
                        )
                        InfoCard(
                            2131230849,
                            Color(0xFFFFB300),
                            "Works with Your Mobile SIM",
                            "Pre-configured for local networks. Connect in one tap with zero complicated setup.",
                        )
                    }
                }
            }
            1 -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(10.dp))
                    // A 72dp accent badge using 14% fill and a 35% border, the same
                    // translucent-accent style as the shield ring on step 0.
                    Box(
                        Modifier.size(72.dp)
                            .clip(CircleShape)
                            .background(ButtonColors.accent().copy(alpha = 0.14f))
                            .border(1.dp, ButtonColors.accent().copy(alpha = 0.35f), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            Icons.Filled.Palette,
                            "Theme",
                            Modifier.size(36.dp),
                            tint = ButtonColors.accent(),
                        )
                    }
                    Spacer(Modifier.height(14.dp))
                    Text(
                        "Personalize Your Theme",
                        color = ButtonColors.textPrimary(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        "Choose the look you like best. You can change this anytime in Settings.",
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = ButtonColors.textSecondary(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(Modifier.height(22.dp))
                    // One card per theme entry, spaced 12dp apart.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Entries are walked in declaration order. selected is true only for the
                        // entry equal to the theme passed into this object.
                        AppThemeMode.entries.forEach { themeItem ->
                            val selected = themeItem == theme
                            // Each theme option is drawn with its own palette
                            val accent = when (themeItem.ordinal) {
                                0 -> DarkThemeColors.accent
                                1 -> LightThemeColors.accent
                                2 -> PaletteThemeColors.accent
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // Declared var because unselected cards overwrite it with a dimmed
                            // copy below.
                            var background = when (themeItem.ordinal) {
                                0 -> DarkThemeColors.container
                                1 -> LightThemeColors.container
                                2 -> PaletteThemeColors.container
                                else -> throw NoWhenBranchMatchedException()
                            }
                            val selectedBorder = when (themeItem.ordinal) {
                                0 -> DarkThemeColors.selectedBorder
                                1 -> LightThemeColors.selectedBorder
                                2 -> PaletteThemeColors.selectedBorder
                                else -> throw NoWhenBranchMatchedException()
                            }
                            val outline = when (themeItem.ordinal) {
                                0 -> DarkThemeColors.outline
                                1 -> LightThemeColors.outline
                                2 -> PaletteThemeColors.outline
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // The icon follows the same ordinal order: night icon for 0, sun for
                            // 1, palette for 2.
                            val icon = when (themeItem.ordinal) {
                                0 -> Icons.Filled.NightsStay
                                1 -> Icons.Filled.WbSunny
                                2 -> Icons.Filled.Palette
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // copy(alpha) sets the alpha outright instead of multiplying it, so
                            // any container color becomes exactly 55% opaque, whatever its own
                            // alpha was.
                            if (!selected) {
                                background = background.copy(alpha = 0.55f)
                            }
                            // A selected card gets a 2dp border in the palette's selectedBorder
                            // color. Others get 1dp in the outline color at 15% alpha.
                            val borderWidth = if (selected) 2.dp else 1.dp
                            val borderColor = if (selected) selectedBorder else outline.copy(alpha = 0.15f)
                            // A tap only passes themeItem to onThemeSelected. The highlight moves
                            // after the caller supplies the new theme.
                            Surface(
                                onClick = { onThemeSelected(themeItem) },
                                modifier = Modifier.fillMaxWidth().height(78.dp),
                                shape = RoundedCornerShape(16.dp),
                                color = background,
                                border = BorderStroke(borderWidth, borderColor),
                            ) {
                                // ServerItem is built from the six values worked out above and
                                // invoked right away, so the card's contents are recreated on each
                                // recomposition.
                                ServerItem(accent, selectedBorder, themeItem, outline, selected, icon)()
                            }
                        }
                    }
                }
            }
            else -> {
                // Country page, reached for every step value other than 0 and 1.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "Select Your Country",
                        color = ButtonColors.textPrimary(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        "Pick your country to get the best settings and tweaks for your network.",
                        color = ButtonColors.textSecondary(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(Modifier.height(14.dp))
                    // Matches the query against both parts of each country pair
                    val filteredCountries = remember(countries, searchQuery.value) {
                        if (searchQuery.value.isBlank()) {
                            countries
                        } else {
                            countries.filter { country ->
                                country.first.contains(searchQuery.value, ignoreCase = true) ||
                                    country.second.contains(searchQuery.value, ignoreCase = true)
                            }
                        }
                    }
                    // The search field appears only when there are more than 6 countries. The
                    // filtering above runs either way, so a non-blank searchQuery still narrows
                    // the list when the field is hidden.
                    if (countries.size > 6) {
                        // Each keystroke writes the shared searchQuery. That re-keys the remember
                        // above and refreshes filteredCountries on the next recomposition. The
                        // trailing icon content is given the same state object.
                        OutlinedTextField(
                            value = searchQuery.value,
                            onValueChange = { searchQuery.value = it },
                            modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
                            placeholder = { SearchCountryLabelLambda() },
                            leadingIcon = { SearchLabelLambda() },
                            trailingIcon = { ErrorBanner(searchQuery)() },
                            singleLine = true,
                            shape = RoundedCornerShape(14.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = ButtonColors.textPrimary(),
                                unfocusedTextColor = ButtonColors.textPrimary(),
                                focusedContainerColor = ButtonColors.surface(),
                                unfocusedContainerColor = ButtonColors.surface(),
                                focusedBorderColor = ButtonColors.accent(),
                                unfocusedBorderColor = ButtonColors.outline().copy(alpha = 0.4f),
                            ),
                        )
                    }
                    // Both branches use weight(1f), so the empty message or the list fills
                    // whatever height is left below the header and search field. An empty
                    // countries list also lands here.
                    if (filteredCountries.isEmpty()) {
                        Box(
                            Modifier.weight(1f).fillMaxWidth(),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                "No matching countries found",
                                color = ButtonColors.textMuted(),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    } else {
                        // weight(1f) gives the LazyColumn a bounded height inside the full-size
                        // Column, so it scrolls within the remaining space. Rows are spaced 8dp
                        // apart.
                        LazyColumn(
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Called in the LazyColumn's item scope with the filtered list and the
                            // caller's selectedCountry state passed through unchanged.
                            countryItems(filteredCountries, selectedCountry)
                        }
                    }
                }
            }
        }
    }
}
