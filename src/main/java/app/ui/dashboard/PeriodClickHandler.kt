package app.ui.dashboard

import androidx.compose.runtime.MutableState

/**
 * A period tab's click: a PRO-only period opens the PRO login form ([loginVisible]) and stays
 * unselected; any other period is selected.
 */
class PeriodClickHandler(
    private val isProOnly: Boolean,
    private val period: UsagePeriod,
    private val loginVisible: MutableState<Boolean>,
    private val selectedPeriod: MutableState<UsagePeriod>,
) : () -> Unit {
    override fun invoke() {
        if (isProOnly) loginVisible.value = true else selectedPeriod.value = period
    }
}
