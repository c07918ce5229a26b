/*
 * Renders the app-filter section of a settings column from three state values and hands every
 * change to SettingsViewModel instead of changing state here. The enabled flag decides whether the
 * mode picker and the app-selection entry appear. filterMode is only compared with "EXCLUDE", so
 * any other string, including "INCLUDE", is shown as include mode. App selection opens through
 * onSelectAppsClick, and the rules entry at the bottom always appears and reports "BLOCKLIST"
 * through onRuleSelected.
 */
package app.filter2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.accentColor
import app.theme.labelTextColor
import app.theme.primaryTextColor
import app.theme.secondaryTextColor
import app.theme.trackColor
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel

/**
 * The inputs arrive as State objects and are read through .value inside this function, so a change
 * to any of them recomposes this section.
 */
@Composable
fun ColumnScope.AppFilterCardContent(
    viewModel: SettingsViewModel,
    onSelectAppsClick: () -> Unit,
    onRuleSelected: (String) -> Unit,
    appFilterEnabled: State<Boolean>,
    filterMode: State<String>,
    selectedApps: State<Set<String>>,
) {
    // 1. Dynamic subtitle based on the filter mode
    val summary = if (appFilterEnabled.value) {
        // For example, with the filter on, mode "EXCLUDE" and 3 selected apps, the subtitle is
        // "Bypass mode: 3 apps excluded". With mode "INCLUDE", or any other string, it reads "Only
        // VPN mode: 3 apps included".
        if (filterMode.value == "EXCLUDE") {
            "Bypass mode: ${selectedApps.value.size} apps excluded"
        } else {
            "Only VPN mode: ${selectedApps.value.size} apps included"
        }
    } else {
        "Route specific apps through or outside VPN"
    }
    // The callback does not store the new value itself. It hands it to the view model, so the
    // switch only moves once appFilterEnabled changes. Turning the filter on also opens the
    // app picker, but turning it off does not.
    SwitchRow(
        Icons.Filled.FilterList,
        "App Filter",
        summary,
        appFilterEnabled.value,
        onCk = { enabled ->
            viewModel.toggleAppFilter(enabled)
            if (enabled) onSelectAppsClick()
        })

    // The mode row and the Select Apps entry exist only while the filter is on. When it is off,
    // the section shows just the switch, a divider and the rules entry.
    if (appFilterEnabled.value) {
        SettingsDivider()

        // 2. Mode status indicator with the segmented control beside it
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label column the leftover width, so the segmented control keeps
            // its natural size at the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Mode",
                    color = labelTextColor(),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
                // This is the same "EXCLUDE" test used by the summary and by isExclude, so the
                // label, the subtitle and the highlighted button always agree.
                val text = if (filterMode.value == "EXCLUDE") "Bypass VPN (Exclude)" else "Route through VPN (Include)"
                Text(text, color = primaryTextColor(), style = MaterialTheme.typography.bodySmall)
            }

            // 3. Segmented control for the filter mode
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(trackColor())
                    .padding(2.dp)
            ) {
                // Both buttons read this one flag, so exactly one of them is highlighted at a
                // time. A mode string other than "EXCLUDE" highlights "Only VPN".
                val isExclude = filterMode.value == "EXCLUDE"

                // Bypass / Exclude Button
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (isExclude) accentColor() else Color.Transparent)
                        .clickable { viewModel.setFilterMode("EXCLUDE") }
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                ) {
                    Text(
                        text = "Bypass",
                        color = if (isExclude) Color.White else secondaryTextColor(),
                        fontWeight = if (isExclude) FontWeight.SemiBold else FontWeight.Normal,
                        style = MaterialTheme.typography.labelSmall
                    )
                }

                // Only VPN / Include Button
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (!isExclude) accentColor() else Color.Transparent)
                        .clickable { viewModel.setFilterMode("INCLUDE") }
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                ) {
                    Text(
                        text = "Only VPN",
                        color = if (!isExclude) Color.White else secondaryTextColor(),
                        fontWeight = if (!isExclude) FontWeight.SemiBold else FontWeight.Normal,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }

        SettingsDivider()
        // The count comes from the same set as the summary, so it matches the number shown in the
        // switch subtitle in either mode.
        val selectionCount = selectedApps.value.size
        // Selection entry point
        SettingsItem(
            icon = Icons.Filled.Apps,
            title = "Select Apps",
            subtitle = "$selectionCount apps selected",
            onClick = onSelectAppsClick
        )
    }
    // This divider and the rules entry sit outside the enabled check, so they appear whether the
    // filter is on or off.
    SettingsDivider()
    // Server-side rules (games and blocked apps)
    SettingsItem(
        painter = painterResource(2131230889), // drawable resource id
        title = "Gaming & Blocklist Rules",
        subtitle = "View server-enforced games and blocked apps",
        onClick = { onRuleSelected("BLOCKLIST") }
    )
}
