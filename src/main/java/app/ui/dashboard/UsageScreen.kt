/*
 * Builds the usage screen from stored traffic totals, read as flows from the view model's
 * serverRepository, and from form state kept with remember. Three cards show the period tabs, the
 * totals and the highlights. The PRO login dialog appears while loginVisible is true. That flag,
 * together with busy, email, password and error, is shared between PeriodSelectorContent, the
 * dialog's form and its buttons.
 */
package app.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.logging.TrafficStats2
import app.theme.ButtonColors
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * The Usage screen: the stored traffic totals of all VPN sessions (VpnSessionStatsRecorder), the
 * period tabs (week and month for PRO only: a tap on them opens the PRO login form) and the
 * highlights.
 */
@Composable
fun showHomeContent(onBack: () -> Unit, viewModel: HomeViewModel, modifier: Modifier = Modifier) {
    val prefs = viewModel.serverRepository
    val isPro by viewModel.hasProAccess.collectAsState()
    // Each total shows its initial value, 0, until the flow emits, so the screen briefly shows
    // zero totals.
    val download by prefs.historicalBytesInFlow.collectAsState(0L)
    val upload by prefs.historicalBytesOutFlow.collectAsState(0L)
    val duration by prefs.historicalSessionDurationSecFlow.collectAsState(0L)
    val sessions by prefs.historicalSessionCountFlow.collectAsState(0)
    val longest = remember { mutableStateOf(0L) }
    val peak = remember { mutableStateOf(0f) }
    val streak = remember { mutableStateOf(0) }
    // These three values are copied into remembered state by LaunchedEffect collectors keyed on
    // prefs. A different repository therefore cancels and restarts collection, and until a value
    // arrives each shows 0.
    LaunchedEffect(prefs) { prefs.longestSessionSecFlow.collect { longest.value = it } }
    LaunchedEffect(prefs) { prefs.peakSpeedMbpsFlow.collect { peak.value = it } }
    LaunchedEffect(prefs) { prefs.activeStreakDaysFlow.collect { streak.value = it } }
    // All Time is selected by default, and the choice is remembered only while the screen stays in
    // composition.
    val selectedPeriod = remember { mutableStateOf(UsagePeriod.ALL) }
    val loginVisible = remember { mutableStateOf(false) }
    // While busy is true, the dialog ignores outside dismiss requests.
    val busy = remember { mutableStateOf(false) }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current

    // background is applied before verticalScroll, so the colour fills the whole viewport rather
    // than scrolling with the content.
    Column(modifier.fillMaxSize().background(ButtonColors.focusColor).verticalScroll(rememberScrollState())) {
        UsageMenuContent(onBack)
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            UsageCard { PeriodSelectorContent(isPro, selectedPeriod, loginVisible) }
            UsageCard {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text("Total Traffic", color = ButtonColors.errorColor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                    // Download and upload are both Long, so the total is their sum, formatted
                    // once; for 3000 and 2000 it formats 5000.
                    Text(TrafficStats2.format(download + upload), color = ButtonColors.selectedColor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Equal weights give each figure half of the row's width, minus the 10dp
                        // gap.
                        SummaryRow(Modifier.weight(1f), "Download", TrafficStats2.format(download), Color(4283215696))
                        SummaryRow(Modifier.weight(1f), "Upload", TrafficStats2.format(upload), Color(4294948685))
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        SummaryRow(Modifier.weight(1f), "Sessions", sessions.toString(), ButtonColors.selectedColor)
                        SummaryRow(Modifier.weight(1f), "Time Connected", TrafficStats2(duration = duration).formatDuration(), ButtonColors.selectedColor)
                    }
                }
            }
            // The highlight card receives the MutableStates themselves, so it reads their values
            // and the selected period when it composes.
            UsageCard { HighlightSummaryContent(selectedPeriod, longest, peak, streak) }
        }
    }

    if (loginVisible.value) {
        // Dismissal outside the buttons is refused while a login is running. The confirm button
        // receives every field and flag it needs to submit the form and close it.
        AlertDialog(
            onDismissRequest = { if (!busy.value) loginVisible.value = false },
            title = { Text("PRO Login", fontWeight = FontWeight.Bold) },
            text = { ProLoginFormContent(email, error, password, passwordVisible) },
            confirmButton = { SubscriptionFormContent(viewModel, context, email, password, busy, error, loginVisible) },
            dismissButton = { ProActionButton(loginVisible, busy) },
        )
    }
}

@Composable
private fun UsageCard(content: @Composable ColumnScope.() -> Unit) {
    // Every usage card fills the width, has 16dp corners and takes its container colour from
    // ButtonColors.surface().
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = ButtonColors.surface()),
        content = content,
    )
}
