/*
 * Backs the per-app filter screen: installed apps are loaded once when the view model is created,
 * and filteredApps narrows that list by the current search text. Filter mode, the selected package
 * set and the two built-in package sets are read from preferences as StateFlows. Every write is
 * launched in viewModelScope through the app.filter2 helpers, so UI calls return before the write
 * finishes.
 */
package xyz.belrovia.app.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.preferences.UserPreferencesManager
import app.di.AppBlocklists
import app.filter2.DeselectAllAction
import app.filter2.FilterAppItem
import app.filter2.SetFilterModeCoroutine
import app.filter2.loadInstalledApps
import app.filter2.selectAllCoroutine
import app.filter2.toggleSelectionCoroutine
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AppFilterViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val preferences: UserPreferencesManager
) : ViewModel() {

    /**
     * Full app list with no search applied; it starts empty, so filteredApps also stays empty
     * until something sets this.
     */
    val mutableApps = MutableStateFlow<List<FilterAppItem>>(emptyList())
    val apps: StateFlow<List<FilterAppItem>> = mutableApps.asStateFlow()

    /**
     * Starts true so the screen can show a loading state before any apps are set.
     */
    val mutableLoading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    // Filter state flows from preferences
    val notificationsEnabled: StateFlow<Boolean> = preferences.notificationsEnabled.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), false
    )
    /**
     * Until preferences emits, screens see mode EXCLUDE and an empty selection;
     * WhileSubscribed(5000) keeps the upstream collected for five seconds after the last collector
     * leaves, so a brief gap does not restart it.
     */
    val filterMode: StateFlow<String> = preferences.filterMode.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), "EXCLUDE"
    )
    val filterList: StateFlow<Set<String>> = preferences.filterList.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet()
    )

    // Search query
    val mutableSearchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = mutableSearchQuery.asStateFlow()

    // Filtered apps (search)
    val filteredApps: StateFlow<List<FilterAppItem>> = combine(mutableApps, mutableSearchQuery) { apps, query ->
        if (query.isBlank()) apps
        else {
            // Trim and lowercase once, then compare against the lowercased name and package; e.g.
            // " Notes " becomes "notes" and matches package com.example.notes even if the label
            // differs.
            val lowerQuery = query.trim().lowercase()
            apps.filter { app ->
                app.appName.lowercase().contains(lowerQuery) ||
                app.packageName.lowercase().contains(lowerQuery)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ============================================================
    // Built-in blocklists — populated from AppBlocklists constants
    // ============================================================

    val gamePackages: StateFlow<Set<String>> = preferences.gamePackages
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AppBlocklists.GAME_PACKAGES)

    /**
     * The built-in constants are only initial values; once the preference flow emits, its set
     * replaces them.
     */
    val torrentPackages: StateFlow<Set<String>> = preferences.torrentPackages
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AppBlocklists.TORRENT_PACKAGES)

    /**
     * Loading runs in viewModelScope, so it is cancelled if the view model is cleared before it
     * finishes.
     */
    init {
        viewModelScope.launch {
            loadInstalledApps()
        }
    }

    fun onSearchQueryChange(query: String) { mutableSearchQuery.value = query }

    fun clearSearch() { mutableSearchQuery.value = "" }

    /**
     * Passes the view model itself to the block; filterMode keeps showing the old mode until the
     * preference flow emits again.
     */
    fun setFilterMode(mode: String) { viewModelScope.launch(block = SetFilterModeCoroutine(this, mode)) }

    fun toggleAppSelection(packageName: String) { viewModelScope.launch { toggleSelectionCoroutine(packageName) } }

    // A query that is not blank limits both actions to the apps found.
    fun selectAll(query: String) { viewModelScope.launch { selectAllCoroutine(query.isNotBlank()) } }

    /**
     * As with selectAll, only whether the query is blank is passed on, not the query text.
     */
    fun clearAll(query: String) { viewModelScope.launch(block = DeselectAllAction(query.isNotBlank(), this)) }
}
