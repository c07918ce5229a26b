/*
 * Shows a modal bottom sheet that lists release features read from the app's whats_new.json asset,
 * plus a helper that maps a badge string to a color. The asset is read and decoded inside
 * remember, and any exception yields an empty list instead of a crash. A header row holds an icon,
 * a title, a subtitle and a close button. The close button and sheet dismissal both end in the
 * caller's onDismiss. Each feature is drawn by TintedListItem using its index.
 */
@file:JvmName("WhatsNewKt")

package app.ui.home

import app.theme.ButtonColors
import app.theme.ColorValues
import app.theme.ColorPalette
import androidx.compose.material.icons.filled.NewReleases

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * What's New bottom sheet.
 *
 * Reads the feature list from `assets/whats_new.json`; shows an empty
 * list when the file can't be read or parsed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WhatsNewSheet(onDismiss: () -> Unit) {
    // skipPartiallyExpanded makes the sheet open straight to its expanded state instead of
    // stopping at a partial height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current

    // With no keys, the result survives recompositions but is computed again whenever the sheet
    // leaves and re-enters composition. The read and parse run on the composing thread.
    val features = remember {
        try {
            val jsonString = context.assets.open("whats_new.json").bufferedReader().use { it.readText() }
            // ignoreUnknownKeys lets the JSON carry fields that WhatsNewData does not declare.
            // Malformed JSON, or a missing field that has no default, still throws and lands in
            // the catch below.
            val payload = Json { ignoreUnknownKeys = true }.decodeFromString<WhatsNewData>(jsonString)
            payload.features
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList<WhatsNewFeature>()
        }
    }

    // Swipe-down, an outside tap and the header close button all end in onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = ButtonColors.getSelectedColor(),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 20.dp, vertical = 8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(46.dp)
                        .clip(CircleShape)
                        .background(ButtonColors.getContainerColor().copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Filled.NewReleases,
                        contentDescription = "What's New",
                        modifier = Modifier.size(24.dp),
                        tint = ButtonColors.getContainerColor()
                    )
                }
                Spacer(modifier = Modifier.width(14.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "What's New",
                        color = ButtonColors.getTitleColor(),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = "Check out the latest features and fixes",
                        color = ButtonColors.getLabelColor(),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Calls onDismiss directly, without animating sheetState to hidden first.
                IconButton(onClick = onDismiss) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // weight with fill = false lets the list shrink to its content when short and caps it
            // at the remaining height when long. A long list therefore scrolls instead of pushing
            // the trailing spacer off the sheet.
            LazyColumn(
                modifier = Modifier.weight(1f, fill = false),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Items are addressed by index with no key, so rows are identified by position
                // only.
                items(features.size) { index ->
                    TintedListItem(features, index)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun badgeColor(badge: String): Color {
    return when (badge.uppercase()) {
        "NEW" -> ButtonColors.getContainerColor()
        "FIX" -> ColorValues.color(0xFF4CAF50)
        "IMPROVE" -> ColorValues.color(0xFF29B6F6)
        else -> ColorPalette.default
    }
}
