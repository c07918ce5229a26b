/*
 * Sets the name of the Java class that holds this file's functions. The screen keeps the selected
 * tab in a remembered state object and hands that same object to the chips, ServerModeCard,
 * SearchBar and AppListItems, so a tap on a chip re-renders all of them. The two lists, the query
 * and the loading flag come from AppListViewModel's flows. The visible list is recomputed on each
 * recomposition by filtering the current tab's list against the trimmed query.
 */
@file:JvmName("AppListScreenKt")

package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.theme.TorrentAccentColor
import app.theme.backgroundColor
import app.theme.borderColor
import app.theme.cardColor
import app.theme.getContainerColor
import app.theme.getContentColor
import app.theme.getLabelColor
import kotlinx.coroutines.launch
import xyz.belrovia.app.ui.screens.apps.AppListViewModel

/**
 * "Gaming & Blocklist Rules": the curated game and torrent apps, one tab each, the card telling how
 * servers enforce the list, a search over names and packages, and each app with its install badge.
 * [category] picks the first tab ("torrent" or "BLOCKLIST" the torrent apps, anything else the games);
 * [onNavigate] opens the app filter.
 */
@Composable
fun AppListScreen(
    category: String,
    navigateBack: () -> Unit,
    onNavigate: () -> Unit,
    viewModel: AppListViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Remembered without a key, so category is read only on the first composition and a later
    // value does not switch the tab. The check ignores case: "Blocklist" opens the torrent tab,
    // while "gaming", "" or any other text opens the games tab.
    val mode = remember {
        val torrent = category.equals("torrent", true) || category.equals("BLOCKLIST", true)
        mutableStateOf(if (torrent) AppCategory.TORRENT else AppCategory.GAMING)
    }
    // Kept as a State rather than delegated, because SearchBar receives the state object itself.
    val query = viewModel.mutableQuery.collectAsState()
    val games by viewModel.mutableApps.collectAsState()
    val torrents by viewModel.mutableSelected.collectAsState()
    val loading by viewModel.mutableLoading.collectAsState()
    val text = query.value.trim()
    // Matches name or package, ignoring case. A blank or whitespace-only query trims to empty,
    // which every string contains, so the whole list shows. With " steam " the text is "steam",
    // matching a name "Steam" or a package containing "steam".
    val apps = (if (mode.value == AppCategory.GAMING) games else torrents).filter {
        it.name.contains(text, true) || it.packageName.contains(text, true)
    }

    Column(Modifier.fillMaxSize().background(backgroundColor())) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = navigateBack) { AppListComposables.backIconLambda() }
            Text(
                "Gaming & Blocklist Rules",
                Modifier.weight(1f),
                color = getContentColor(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            IconButton(onClick = onNavigate) { AppListComposables.filterTitleLambda() }
            // Launched in the view model's scope, so the refresh is not cancelled when this screen
            // leaves composition, only when the view model is cleared.
            IconButton(onClick = { viewModel.viewModelScope.launch { RefreshCoroutine(viewModel)(this) } }) {
                AppListComposables.refreshIconLambda()
            }
        }
        Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip per enum entry in declaration order, so Gaming comes first; each click
            // writes its own category into the shared mode.
            AppCategory.entries.forEach { CategoryChip(mode, it) { mode.value = it } }
        }
        Surface(
            Modifier.fillMaxWidth().padding(16.dp),
            shape = RoundedCornerShape(14.dp),
            color = cardColor(),
            border = BorderStroke(1.dp, borderColor())
        ) { Column { ServerModeCard(mode) } }
        Surface(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            shape = RoundedCornerShape(12.dp),
            color = cardColor(),
            border = BorderStroke(1.dp, borderColor())
        ) { SearchBar(viewModel, query, mode) }
        // While loading, the spinner takes the list's place entirely, whatever the filter would
        // show.
        if (loading) {
            Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = getContainerColor())
            }
        } else {
            LazyColumn(Modifier.fillMaxSize().padding(top = 8.dp)) {
                // Items are addressed by index with no keys; AppListItems receives the filtered
                // list and the index to draw.
                items(apps.size) { index -> AppListItems(apps, index, context, mode) }
            }
        }
    }
}

/** One tab of the app list; selected while [mode] holds [category]. */
@Composable
fun CategoryChip(mode: MutableState<AppCategory>, category: AppCategory, onClick: () -> Unit) {
    val selected = mode.value == category
    // Gaming uses the theme's container colour and Torrent a fixed accent; the selected chip fills
    // at 18% of that accent and uses it for bold text.
    val accent = if (category == AppCategory.GAMING) getContainerColor() else TorrentAccentColor
    // Clipping comes first so the fill and the click ripple both follow the rounded shape, and the
    // padding sits inside the clickable area.
    Text(
        category.label,
        Modifier.clip(RoundedCornerShape(20.dp))
            .background(if (selected) accent.copy(alpha = 0.18f) else cardColor())
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp),
        color = if (selected) accent else getLabelColor(),
        fontSize = 12.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium
    )
}

/** One curated app: icon, name and package, install badge and store button. */
@Composable
fun AppListItem(app: CuratedApp, mode: AppCategory, onClick: () -> Unit) {
    val accent = if (mode == AppCategory.GAMING) getContainerColor() else TorrentAccentColor
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Copied to a local so the null check can smart-cast it for Image.
        val icon = app.iconBitmap
        if (icon != null) {
            Image(icon, null, Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)))
        } else {
            // Without a bitmap, a tinted square at 15% of the accent holds the category's drawable
            // instead.
            Box(
                Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)).background(accent.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(if (mode == AppCategory.GAMING) 2131230889 else 2131230848),
                    null,
                    Modifier.size(20.dp),
                    accent
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(app.name, color = getContentColor(), fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(app.packageName, color = getLabelColor(), fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Column(horizontalAlignment = Alignment.End) {
            // Both helpers return composable lambdas, which are invoked at once to place their
            // content in this column, the status first.
            InstalledStatusLambda(app)()
            StoreButtonLambda(app)()
        }
    }
}
