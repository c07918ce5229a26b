package xyz.belrovia.app.ui.screens.apps

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.screens.CuratedApp
import app.ui.screens.RefreshCoroutine
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The curated app lists (AppBlocklists' games and torrent apps, each marked installed or not) and
 * the search query over them. RefreshCoroutine fills the lists, here at start and on refresh.
 */
@HiltViewModel
class AppListViewModel @Inject constructor(@ApplicationContext val appContext: Context) : ViewModel() {
    /** The curated games. */
    val mutableApps = MutableStateFlow<List<CuratedApp>>(emptyList())
    /** The curated torrent apps. */
    val mutableSelected = MutableStateFlow<List<CuratedApp>>(emptyList())
    val mutableLoading = MutableStateFlow(false)
    @JvmField val mutableQuery = MutableStateFlow("")

    init {
        viewModelScope.launch { RefreshCoroutine(this@AppListViewModel)(this) }
    }

    fun onQueryChange(query: String) {
        mutableQuery.value = query
    }
}
