package xyz.belrovia.app.ui.screens.logs

import androidx.lifecycle.ViewModel
import app.logging.AppLogTree
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ConnectionLogsViewModel @Inject constructor() : ViewModel() {
    /**
     * Reads AppLogTree.logs once at construction and exposes that same reference.
     */
    val logs = AppLogTree.logs
}
