/*
 * Turns stored preferences into StateFlows for the settings screen, each with a default shown
 * until the first emission, and derives an effective tier from the stored tier, two expiry times
 * and developer mode. Writes are launched in viewModelScope through app.filter2 helper blocks that
 * receive this view model, so callers do not wait for them.
 */
package xyz.belrovia.app.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.preferences.UserPreferencesManager
import app.filter2.SetAppFilterEnabledCoroutine
import app.filter2.SetAppFilterModeCoroutine
import app.filter2.SetAutoServerRotationCoroutine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    val preferences: UserPreferencesManager
) : ViewModel() {

    val theme = preferences.theme
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "dark")
    val notificationsEnabled = preferences.notificationsEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val filterMode = preferences.filterMode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "EXCLUDE")
    val filterList = preferences.filterList
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())
    val dns = preferences.dns
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "OVPN")
    val enabled = preferences.enabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /**
     * Any emission from the four sources reruns the block against the current clock, but time
     * passing alone does not, so an expiry is noticed only on the next emission.
     */
    val userTier = combine(
        preferences.currentTier,
        preferences.tierExpiry,
        preferences.subscriptionExpiry,
        preferences.isDeveloperMode
    ) { tier, tierExpiry, subscriptionExpiry, isDeveloper ->
        if (isDeveloper) return@combine "BASIC"
        val today = System.currentTimeMillis()
        
        when {
            // Tier match ignores case. A subscriptionExpiry of 0 means no end date; a past
            // subscription with a future tierExpiry gives VIP, and both past give BASIC.
            tier.equals("PRO", ignoreCase = true) ->
                if (subscriptionExpiry == 0L || subscriptionExpiry > today) "PRO"
                else if (tierExpiry > today) "VIP" else "BASIC"
            // An expired VIP returns BASIC at once; the reset below runs in a separate coroutine
            // that this block does not wait for.
            tier.equals("VIP", ignoreCase = true) ->
                if (tierExpiry > today) "VIP" else {
                    // Expired VIP: reset stored state back to the basic tier
                    viewModelScope.launch {
                        preferences.saveRewardsUnlockedToday(0L)
                        preferences.saveUserTier("BASIC")
                    }
                    "BASIC"
                }
            else -> "BASIC"
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "BASIC")

    fun toggleAppFilter(enabled: Boolean) { viewModelScope.launch(block = SetAppFilterEnabledCoroutine(this, enabled)) }

    fun setFilterMode(mode: String) { viewModelScope.launch(block = SetAppFilterModeCoroutine(this, mode)) }

    // The failover switch reads notificationsEnabled; a tap stores the opposite of what it shows.
    fun toggleAutoFailover() { viewModelScope.launch(block = SetAutoServerRotationCoroutine(this, !notificationsEnabled.value)) }
}
