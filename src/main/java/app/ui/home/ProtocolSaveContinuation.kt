package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import xyz.belrovia.app.domain.model.ProtocolConfig

/**
 * Hides the protocol sheet, then hands the config to the save callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class ProtocolSaveContinuation(
	private val state: SheetState,
	private val onSave: Function1<ProtocolConfig, Unit>,
	private val config: ProtocolConfig
) {
	suspend fun save() {
		state.hide()
		// Called only after hide returns, so the sheet is gone before saving.
		onSave(config)
	}
}
