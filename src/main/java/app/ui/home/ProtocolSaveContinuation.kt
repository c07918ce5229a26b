package app.ui.home

import app.function.Function1
import app.material.ProtocolSheetController
import xyz.belrovia.app.domain.model.ProtocolConfig

/**
 * Hides the protocol sheet, then hands the config to the save callback.
 */
internal class ProtocolSaveContinuation(
	private val state: ProtocolSheetController,
	private val onSave: Function1<ProtocolConfig, Unit>,
	private val config: ProtocolConfig
) {
	suspend fun save() {
		state.hide()
		// Called only after hide returns, so the sheet is gone before saving.
		onSave(config)
	}
}
