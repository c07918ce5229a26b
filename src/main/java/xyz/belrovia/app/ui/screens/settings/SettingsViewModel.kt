package xyz.belrovia.app.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.preferences.UserPreferencesManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val preferencesManager: UserPreferencesManager
) : ViewModel() {

    /**
     * Each default below is shown only until its preference flow first emits.
     */
    val theme = preferencesManager.theme
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "dark")
    val notificationsEnabled = preferencesManager.notificationsEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val filterMode = preferencesManager.filterMode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "EXCLUDE")
    val filterList = preferencesManager.filterList
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())
    val dns = preferencesManager.dns
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "OVPN")
    val enabled = preferencesManager.enabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /**
     * Developer mode always yields BASIC. PRO holds while subscriptionExpiry is 0 or in the
     * future. After that it falls back to VIP while tierExpiry is in the future, else BASIC.
     */
    val userTier = combine(
        preferencesManager.currentTier,
        preferencesManager.tierExpiry,
        preferencesManager.subscriptionExpiry,
        preferencesManager.isDeveloperMode
    ) { tier, tierExpiry, subscriptionExpiry, isDeveloper ->
        if (isDeveloper) return@combine "BASIC"
        // All expiry values are compared in epoch milliseconds against this single clock reading.
        val today = System.currentTimeMillis()
        
        when {
            // Matching ignores case, so a stored "pro" also counts.
            tier.equals("PRO", ignoreCase = true) ->
                if (subscriptionExpiry == 0L || subscriptionExpiry > today) "PRO"
                else if (tierExpiry > today) "VIP" else "BASIC"
            tier.equals("VIP", ignoreCase = true) ->
                if (tierExpiry > today) "VIP" else {
                    // Expired VIP: reset stored state back to the basic tier
                    viewModelScope.launch {
                        // These writes are launched, not awaited, so this emission returns BASIC
                        // before they finish.
                        preferencesManager.saveRewardsUnlockedToday(0L)
                        preferencesManager.saveUserTier("BASIC")
                    }
                    "BASIC"
                }
            else -> "BASIC"
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "BASIC")
}
