/*
 * Builds the Compose screen for choosing which installed apps belong to a filter list, and draws
 * one row per app. AppFilterScreen reads six StateFlows from AppFilterViewModel, so any new value
 * redraws the screen. User actions go back to the view model: search text, select all, clear all,
 * and list interactions through AppFilterListContent. The view model owns all selection state.
 * AppFilterRow is stateless. It shows an app's icon or a placeholder, its name, a SYSTEM badge,
 * its package name and a checkbox. Both the row tap and the checkbox go to one onClick callback.
 */
package app.filter2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Android
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ButtonColors
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

/**
 * The caller supplies both `selected` and what `onClick` does, so the row never toggles itself. It
 * only redraws when the caller passes a new `selected`.
 */
@Composable
fun AppFilterRow(
    row: FilterAppItem, selected: Boolean,
    color: Color,
    onClick: () -> Unit
) {
    // `clickable` comes before `padding` in the chain, so the tap area covers the padded margins
    // as well as the content. The whole visible row, edge to edge, responds to a tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // App Icon
        val icon = row.icon
        // Copying `row.icon` into a local lets the compiler smart-cast it to non-null for
        // `Image`'s `bitmap` parameter. A smart cast on a property read may not be allowed.
        if (icon != null) {
            Image(
                bitmap = icon,
                contentDescription = row.appName,
                modifier = Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(10.dp))
            )
        } else {
            // Placeholder when the app has no icon
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(ButtonColors.getBorderColor()),
                contentAlignment = Alignment.Center
            ) {
                // The placeholder has a null content description because the app name text sits
                // beside it. It keeps the same 42dp rounded size as a real icon so rows stay
                // aligned.
                Icon(
                    imageVector = Icons.Filled.Android,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = ButtonColors.getHintColor()
                )
            }
        }
        // These 14dp sit between the icon and the text column. The text column takes the remaining
        // width through `weight(1f)`, which leaves fixed space for the checkbox.
        Spacer(Modifier.width(14.dp))
        // App Info
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // `weight(1f, fill = false)` lets a long name shrink and end in an ellipsis so the
                // SYSTEM badge still fits. A short name keeps its natural width, so the badge sits
                // right after it instead of at the far edge.
                Text(
                    text = row.appName,
                    modifier = Modifier.weight(1f, fill = false),
                    color = ButtonColors.getContentColor(),
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The badge appears only when `isSystemApp` is true. Other apps show just the name
                // in this inner row.
                if (row.isSystemApp) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(ButtonColors.getBorderColor())
                            .padding(horizontal = 5.dp, vertical = 2.dp)
                    ) {
                        Text(
                            text = "SYSTEM",
                            color = ButtonColors.getLabelColor(),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            Spacer(Modifier.height(2.dp))
            // The package name is limited to one line with an ellipsis, so very long package names
            // do not change the row height.
            Text(
                text = row.packageName,
                color = ButtonColors.getLabelColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // This gap keeps the checkbox from touching the text column when the name or package name
        // fills its width.
        Spacer(Modifier.width(8.dp))
        // Toggle
        Checkbox(
            checked = selected,
            onCheckedChange = { onClick() },
            colors = CheckboxDefaults.colors(
                checkedColor = color,
                uncheckedColor = ButtonColors.getLabelColor(),
                checkmarkColor = Color.White
            )
        )
    }
}

// ─── Root Screen ──────────────────────────────────────────────────────────────

@Composable
fun AppFilterScreen(
    onBack: () -> Unit,
    onTrailing: (() -> Unit)?,
    viewModel: AppFilterViewModel = hiltViewModel()
) {
    // Each `collectAsState` turns a view-model flow into Compose state read through `by`. A new
    // emission on any of these six flows recomposes the parts of this function that read it.
    val filterMode by viewModel.filterMode.collectAsState()
    val filterList by viewModel.filterList.collectAsState()
    val searchQuery by viewModel.searchQuery.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val apps by viewModel.apps.collectAsState()
    val filteredApps by viewModel.filteredApps.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ButtonColors.getContainerColor())
    ) {
        // ── Header ─────────────────────────────────────────────────────────────
        Surface(
            color = ButtonColors.getTopBarColor(),
            shadowElevation = 2.dp
        ) {
            // `onTrailing` is passed to the header as is, including when it is null.
            AppFilterHeaderContent(onLeadingClick = onBack, onTrailingClick = onTrailing)
        }

        // The gaming rules section appears only when the caller passes a non-null `onTrailing`,
        // and tapping it calls that callback. `clip` is applied before `clickable` so the ripple
        // stays inside the rounded corners.
        if (onTrailing != null) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 6.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onTrailing() },
                shape = RoundedCornerShape(12.dp),
                color = ButtonColors.getSurfaceColor(),
                border = BorderStroke(1.dp, ButtonColors.getAccentColor().copy(alpha = 0.35f))
            ) {
                // The section's content comes from `AppFilterComposables`. This Surface supplies
                // only the frame, the accent border at 35% alpha and the tap handling.
                AppFilterComposables.gamingRulesSection()
            }
        }

        Spacer(Modifier.height(10.dp))

        Card(
            modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = ButtonColors.getSurfaceColor()),
            border = BorderStroke(1.dp, ButtonColors.getBorderColor())
        ) {
            // The mode card gets the view model and the collected `filterMode` value, so any mode
            // change it makes comes back through the flow.
            FilterModeCardContent(viewModel = viewModel, filterModeState = filterMode)
        }

        Spacer(Modifier.height(6.dp))

        // The field's value is the collected `searchQuery`. Typed text goes to
        // `onSearchQueryChange`, and the field shows only what the flow emits back. The clear icon
        // gets the same query state.
        TextField(
            value = searchQuery,
            onValueChange = { viewModel.onSearchQueryChange(it) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            placeholder = AppFilterComposables.searchPlaceholder,
            leadingIcon = AppFilterComposables.searchIcon,
            trailingIcon = { SearchClearIconContent(viewModel = viewModel, searchQueryState = searchQuery) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = ButtonColors.getContentColor(),
                unfocusedTextColor = ButtonColors.getContentColor(),
                focusedContainerColor = ButtonColors.getSurfaceColor(),
                unfocusedContainerColor = ButtonColors.getSurfaceColor(),
                focusedIndicatorColor = ButtonColors.getAccentColor(),
                unfocusedIndicatorColor = ButtonColors.getBorderColor()
            )
        )

        // ── Selection controls ──────────────────────────────────────────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count compares the selected list with all loaded apps, not with the search
            // results. For example, 3 selected out of 40 installed reads "3 of 40 apps selected"
            // even while a search shows only 5 rows.
            Text(
                "${filterList.size} of ${apps.size} apps selected",
                color = ButtonColors.getLabelColor(),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both bulk actions receive the current query, and the button labels below are
                // built from the same value.
                TextButton(
                    onClick = { viewModel.selectAll(searchQuery) },
                    contentPadding = PaddingValues(horizontal = 6.dp, vertical = 4.dp)
                ) {
                    SelectAllButtonContent(searchQuery)
                }
                TextButton(
                    onClick = { viewModel.clearAll(searchQuery) },
                    contentPadding = PaddingValues(horizontal = 6.dp, vertical = 4.dp)
                ) {
                    ClearAllButtonContent(searchQuery)
                }
            }
        }

        // ── App List ────────────────────────────────────────────────────────────
        Box(modifier = Modifier.fillMaxSize().weight(1f)) {
            // `loading` is checked first, so while loading the spinner shows even if
            // `filteredApps` is empty. The enclosing Box takes the remaining height by weight, so
            // only this area scrolls while the header and controls stay in place.
            when {
                loading -> {
                    // Loading state
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(
                            color = ButtonColors.getAccentColor(),
                            strokeWidth = 3.dp
                        )
                        Spacer(Modifier.height(16.dp))
                        Text(
                            "Loading installed apps...",
                            color = ButtonColors.getHintColor(),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }

                // This branch runs only after loading has finished and the filtered list is empty.
                filteredApps.isEmpty() -> {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(32.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Filled.SearchOff,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = ButtonColors.getLabelColor()
                        )
                        Spacer(Modifier.height(16.dp))
                        // `isNotBlank` decides which message appears. A whitespace-only query such
                        // as "  " counts as blank, so it shows "No applications available" rather
                        // than a search-miss message.
                        Text(
                            text = if (searchQuery.isNotBlank()) {
                                "No apps found matching \"$searchQuery\""
                            } else {
                                "No applications available"
                            },
                            color = ButtonColors.getHintColor(),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }

                else -> {
                    // The 24dp bottom padding leaves space under the last row so it does not end
                    // flush against the screen edge.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 24.dp)
                    ) {
                        // This call runs inside the LazyColumn builder, so it declares list items,
                        // which are composed only as they scroll into view. It receives the
                        // filtered apps, the view model and the current selection list.
                        AppFilterListContent(appsState = filteredApps, viewModel = viewModel, itemState = filterList)
                    }
                }
            }
        }
    }
}
