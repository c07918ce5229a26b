/*
 * Shows a global rewards leaderboard in a modal bottom sheet: a podium for the top three, a bar
 * per entry scaled to the highest total, and a ranked list, plus a dialog for changing the user's
 * nickname. LeaderboardBottomSheet reads the view model's leaderboard, loading flag and nickname
 * flows. It also keeps a local copy of the latest list returned by loadLeaderboard, and hands
 * whichever list is non-empty to Podium, ChallengerDistribution and LeaderboardRankRow. One load
 * runs when the sheet opens; the refresh button, the empty-state button and a successful nickname
 * save each request another load with the true flag. A null, empty or blank nickname is replaced
 * by the same fallback label everywhere a name is drawn.
 */
package app.ui.home

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import theme.accentColor
import theme.borderColor
import theme.cardColor
import theme.mutedTextColor
import theme.primaryTextColor
import theme.secondaryTextColor
import theme.sheetBackgroundColor
import theme.surfaceVariantColor
import xyz.belrovia.app.R
import xyz.belrovia.app.data.remote.api.model.LeaderboardEntry
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Draws one list row. The rank is supplied by the caller, which passes list position plus one, so
 * the badge always shows list order rather than anything stored in the entry.
 */
@Composable
fun LeaderboardRankRow(rank: Int, entry: LeaderboardEntry) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = cardColor(),
        border = BorderStroke(1.dp, borderColor()),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(28.dp).clip(CircleShape).background(surfaceVariantColor()),
                contentAlignment = Alignment.Center,
            ) {
                Text("#$rank", color = secondaryTextColor(), fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.width(12.dp))
            Icon(Icons.Filled.Person, contentDescription = null, modifier = Modifier.size(18.dp), tint = mutedTextColor())
            Spacer(modifier = Modifier.width(8.dp))
            // The weight gives the name whatever width is left after the fixed badge, icon and
            // reward text. A long name is therefore cut with an ellipsis on one line instead of
            // pushing the reward count off the row. A null, empty or whitespace-only nickname
            // shows the fallback label.
            Text(
                entry.nickname.takeIf { !it.isNullOrBlank() } ?: "VIP Challenger",
                modifier = Modifier.weight(1f),
                color = primaryTextColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text("${entry.totalRewards} rewards", color = accentColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Draws one labelled horizontal bar per entry, each bar's length relative to the largest reward
 * total in the list.
 */
@Composable
fun ChallengerDistribution(leaders: List<LeaderboardEntry>) {
    // With no entries nothing is emitted, not even the card, so the caller need not check for an
    // empty list.
    if (leaders.isEmpty()) return

    // The largest total becomes the full-width reference. Coercing it to at least 1 keeps the
    // division below from dividing by zero when every total is 0 or negative. For totals 50, 20
    // and 0 the reference is 50.
    val maxRewards = (leaders.maxOfOrNull { it.totalRewards } ?: 1).coerceAtLeast(1)

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = cardColor(),
        border = BorderStroke(1.dp, borderColor()),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.BarChart, contentDescription = null, modifier = Modifier.size(18.dp), tint = accentColor())
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    "Challenger Distribution",
                    color = primaryTextColor(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            Spacer(modifier = Modifier.height(12.dp))

            // Each bar's fraction is the entry's total divided by the reference, clamped to
            // 8%–100% so that a zero or tiny total still shows a visible stub. With a reference of
            // 50, totals 50, 20 and 0 give 1.0, 0.4 and 0.08. The label's rank is list position
            // plus one, matching the rows below.
            leaders.forEachIndexed { index, entry ->

                val progress = (entry.totalRewards.toFloat() / maxRewards).coerceIn(0.08f, 1f)

                Column(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    // The name text is weighted, so it takes all the free width and the reward
                    // count sits at the right edge.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            "#${index + 1}  " + (entry.nickname.takeIf { !it.isNullOrBlank() } ?: "VIP Challenger"),
                            modifier = Modifier.weight(1f),
                            color = primaryTextColor(),
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            "${entry.totalRewards} rewards",
                            color = accentColor(),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // This box is the full-width track. The nested box fills the progress fraction
                    // of the track's width, so bar lengths are comparable across rows.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(7.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(surfaceVariantColor()),
                    ) {
                        // The top three ranks get fixed gradients, the rest use theme colors
                        val barColors = when (index) {
                            // Only the first gradient depends on the theme, through its starting
                            // color; the second and third gradients are fixed regardless of theme.
                            0 -> listOf(accentColor(), Color(0xFFFF8E53))
                            1 -> listOf(Color(0xFF64B5F6), Color(0xFF2196F3))
                            2 -> listOf(Color(0xFF81C784), Color(0xFF4CAF50))
                            else -> listOf(borderColor(), secondaryTextColor())
                        }
                        // fillMaxWidth with a fraction sizes the bar relative to the track, and
                        // the second clip rounds the bar's own end instead of cutting it square.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(progress)
                                .fillMaxHeight()
                                .clip(RoundedCornerShape(4.dp))
                                .background(Brush.horizontalGradient(barColors)),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The default view model comes from viewModel(), so it is shared with other callers in the same
 * owner scope. onDismiss is only forwarded as the sheet's dismiss request, so the caller must
 * remove this composable for the sheet to close.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeaderboardBottomSheet(model: HomeViewModel = viewModel(), onDismiss: () -> Unit) {
    // Skipping the partial state makes the sheet open straight to full expansion, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val leaderboard by model.leaderboard.collectAsState()
    val isLeaderboardLoading by model.isLeaderboardLoading.collectAsState()

    // Holds the last non-null list that loadLeaderboard returned while this sheet was shown. It is
    // remembered only here, so it starts empty each time the sheet enters composition.
    var fetchedEntries by remember { mutableStateOf(emptyList<LeaderboardEntry>()) }
    var isFetching by remember { mutableStateOf(false) }
    var isSavingNickname by remember { mutableStateOf(false) }
    var showNicknameDialog by remember { mutableStateOf(false) }
    val savedNickname by model.nickname.collectAsState()
    // Keyed on the saved nickname, so the input resets to the new saved value whenever that value
    // changes, for example after a successful save.
    var nicknameInput by remember(savedNickname) { mutableStateOf(savedNickname) }
    // The locally fetched list is preferred. While it is empty, whether before the first load
    // returns or because a load returned an empty list, the view model's leaderboard flow is shown
    // instead.
    val entries = remember(fetchedEntries, leaderboard) {
        if (fetchedEntries.isNotEmpty()) fetchedEntries else leaderboard
    }
    // The spinner shows only when there is nothing to display. When entries are already present,
    // any reload runs behind the visible list.
    val showLoading = (isFetching || isLeaderboardLoading) && entries.isEmpty()

    // Keyed on Unit, so this runs once each time the sheet enters composition and is cancelled if
    // the sheet leaves first. The fetching flag is raised only when nothing is shown yet. A null
    // result keeps the current list, and the flag is cleared either way.
    LaunchedEffect(Unit) {
        if (entries.isEmpty()) isFetching = true
        // Called without the argument that the refresh actions pass.
        val result = model.loadLeaderboard()
        if (result != null) fetchedEntries = result
        isFetching = false
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = sheetBackgroundColor(),
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // The fraction gives the column a bounded height. The weight(1f) children below need that
        // bound to share the leftover space, and it lets the LazyColumn scroll inside the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.9f)
                .navigationBarsPadding()
                .padding(horizontal = 20.dp, vertical = 8.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(46.dp)
                        .clip(CircleShape)
                        .background(accentColor().copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        Icons.Filled.EmojiEvents,
                        contentDescription = "Leaderboard",
                        modifier = Modifier.size(24.dp),
                        tint = accentColor(),
                    )
                }
                Spacer(modifier = Modifier.width(14.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "Global Leaderboard",
                        color = primaryTextColor(),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        "Top 30 VIP Challengers & Daily Milestone Rankings",
                        color = secondaryTextColor(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // This refresh does not touch the fetching flag, so no spinner appears: the
                // current list stays until a non-null result replaces it. The coroutine belongs to
                // the composition scope and is cancelled if the sheet leaves.
                IconButton(
                    onClick = {
                        scope.launch {
                            model.loadLeaderboard(true)?.let { fetchedEntries = it }
                        }
                    },
                    modifier = Modifier.size(36.dp).clip(CircleShape).background(surfaceVariantColor()),
                ) {
                    Icon(Icons.Filled.Refresh, contentDescription = "Refresh", tint = accentColor())
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = cardColor(),
                border = BorderStroke(1.dp, borderColor()),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Shows the saved nickname from the view model, not the dialog's unsaved
                    // input.
                    Column(modifier = Modifier.weight(1f)) {
                        Text("Your nickname", color = secondaryTextColor(), fontSize = 12.sp)
                        Text(
                            savedNickname.ifBlank { "VIP Challenger" },
                            color = primaryTextColor(),
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    // Resetting the input before opening discards text left behind by an earlier
                    // cancelled edit.
                    TextButton(
                        onClick = {
                            nicknameInput = savedNickname
                            showNicknameDialog = true
                        },
                    ) {
                        Text("Edit")
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // There are three exclusive states: the spinner while loading with nothing to show, an
            // empty state with a retry button, and the scrolling leaderboard.
            if (showLoading) {
                Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = accentColor())
                }
            } else if (entries.isEmpty()) {
                Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    Column(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(
                            Icons.Filled.EmojiEvents,
                            contentDescription = null,
                            modifier = Modifier.size(52.dp),
                            tint = mutedTextColor(),
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                        Text(
                            "No ranking data available yet.",
                            color = secondaryTextColor(),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Button(
                            onClick = {
                                scope.launch {
                                    // Unlike the header refresh, this raises the fetching flag, so
                                    // the spinner replaces the empty state until the load
                                    // finishes.
                                    isFetching = true
                                    model.loadLeaderboard(true)?.let { fetchedEntries = it }
                                    isFetching = false
                                }
                            },
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = accentColor()),
                        ) {
                            Text("Refresh")
                        }
                    }
                }
            } else {
                // The podium and the distribution are the first two lazy items, so they scroll
                // away with the rows. The top three also reappear as ordinary rows.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    item { Podium(entries) }
                    item { ChallengerDistribution(entries) }
                    // No keys are given, so rows are identified by position and a reorder redraws
                    // them in place.
                    itemsIndexed(entries) { index, entry -> LeaderboardRankRow(index + 1, entry) }
                }
            }
        }
    }

    // The dialog is emitted after the sheet but inside this composable, so it exists only while
    // the sheet composable does.
    if (showNicknameDialog) {
        // Outside taps and back presses are ignored during a save, and Cancel is disabled then
        // too, so the dialog cannot close in the middle of a save.
        AlertDialog(
            onDismissRequest = { if (!isSavingNickname) showNicknameDialog = false },
            confirmButton = {
                Button(
                    onClick = {
                        scope.launch {
                            isSavingNickname = true
                            // The trimmed value is sent, the same value the enabled check
                            // measures. updateNickname reports success as a boolean.
                            val updated = model.updateNickname(nicknameInput.trim())
                            if (updated) {
                                // On success the list is reloaded before the dialog closes, so the
                                // button spinner stays up through the reload and the new name
                                // appears in the rows. On failure the dialog stays open with the
                                // input kept for a retry.
                                model.loadLeaderboard(true)?.let { fetchedEntries = it }
                                showNicknameDialog = false
                                Toast.makeText(context, "Nickname updated", Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(context, "Could not update nickname", Toast.LENGTH_SHORT).show()
                            }
                            // The saving flag is cleared on both paths, which re-enables Save,
                            // Cancel and outside dismissal.
                            isSavingNickname = false
                        }
                    },
                    enabled = !isSavingNickname && nicknameInput.trim().length in 3..20,
                    colors = ButtonDefaults.buttonColors(containerColor = accentColor()),
                ) {
                    // A small spinner replaces the label while saving, so the button keeps roughly
                    // its size.
                    if (isSavingNickname) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                    } else {
                        Text("Save")
                    }
                }
            },
            dismissButton = {
                TextButton(onClick = { showNicknameDialog = false }, enabled = !isSavingNickname) {
                    Text("Cancel")
                }
            },
            title = { Text("Edit Nickname") },
            text = {
                Column {
                    Text(
                        "Customize your nickname on the global leaderboard (3\u201320 characters):",
                        color = secondaryTextColor(),
                        fontSize = 13.sp,
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    // The field itself accepts any length; only the Save button's enabled check
                    // enforces the limit.
                    OutlinedTextField(
                        value = nicknameInput,
                        onValueChange = { nicknameInput = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("Nickname") },
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = primaryTextColor(),
                            unfocusedTextColor = primaryTextColor(),
                            focusedContainerColor = surfaceVariantColor(),
                            unfocusedContainerColor = surfaceVariantColor(),
                            focusedBorderColor = accentColor(),
                            unfocusedBorderColor = borderColor(),
                        ),
                    )
                }
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = cardColor(),
        )
    }
}

/**
 * Draws one podium place. The avatar size is taken as dp, and isFirst enlarges the name and gives
 * the score badge accent colors. The caller's modifier comes before the padding, so the weight
 * assigned by Podium still applies. The same totalRewards value that other views call rewards is
 * labelled pts here.
 */
@Composable fun PodiumItem(entry: LeaderboardEntry, avatarRes: Int, avatarSize: Float, rankLabel: String, isFirst: Boolean = false, modifier: Modifier) {
    Column(modifier = modifier.padding(horizontal = 4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(avatarRes),
            contentDescription = rankLabel,
            modifier = Modifier.size(avatarSize.dp),
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            entry.nickname.takeIf { !it.isNullOrBlank() } ?: "VIP Challenger",
            color = primaryTextColor(),
            fontSize = if (isFirst) 13.sp else 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.height(2.dp))
        Surface(
            shape = RoundedCornerShape(8.dp),
            color = if (isFirst) accentColor().copy(alpha = 0.2f) else surfaceVariantColor(),
            border = BorderStroke(1.dp, if (isFirst) accentColor() else borderColor()),
        ) {
            Text(
                "${entry.totalRewards} pts",
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                color = if (isFirst) accentColor() else secondaryTextColor(),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Podium places come from list positions 0, 1 and 2, so the order of the incoming list alone
 * decides who stands where.
 */
@Composable
fun Podium(entries: List<LeaderboardEntry>) {
    if (entries.isEmpty()) return

    val first = entries.getOrNull(0)
    val second = entries.getOrNull(1)
    val third = entries.getOrNull(2)

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = cardColor(),
        border = BorderStroke(1.dp, borderColor()),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "Top VIP Challengers",
                color = primaryTextColor(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(14.dp))
            // The places are laid out second, first, third and aligned to the bottom, so the
            // larger champion avatar rises in the middle. With weights 1, 1.15 and 1, the champion
            // gets 1.15/3.15, about 37% of the width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom,
            ) {
                // A missing second or third place is replaced by an equally weighted Spacer. With
                // a single entry the row is spacer, champion, spacer, which keeps the champion
                // centered.
                if (second != null) PodiumItem(second, R.drawable.rank_2, 46f, "#2 Silver", modifier = Modifier.weight(1f)) else Spacer(modifier = Modifier.weight(1f))
                if (first != null) PodiumItem(first, R.drawable.rank_1, 58f, "#1 Champion", true, Modifier.weight(1.15f))
                if (third != null) PodiumItem(third, R.drawable.rank_3, 46f, "#3 Bronze", modifier = Modifier.weight(1f)) else Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
