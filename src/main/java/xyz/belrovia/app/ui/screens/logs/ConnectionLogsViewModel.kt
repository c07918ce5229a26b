package xyz.belrovia.app.ui.screens.logs

import androidx.lifecycle.ViewModel
import logging.AppLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ConnectionLogsViewModel @Inject constructor() : ViewModel() {
    /**
     * Reads AppLogger.logs once at construction and exposes that same reference.
     */
    val logs = AppLogger.logs
}
