/*
 * Handles a successful barcode scan. A readable raw value starts a QR config import in the given
 * coroutine scope, and anything else shows an error toast.
 */
package app.ui.home

import android.content.Context
import app.toast.ToastManager
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class ScanSuccessCallback(
    private val scope: CoroutineScope,
    private val context: Context,
    private val viewModel: HomeViewModel,
) : (Barcode) -> Unit {

    override fun invoke(barcode: Barcode) {
        val rawValue = barcode.rawValue
        // Null or whitespace-only values, such as "   ", go to the error toast and start no
        // coroutine.
        if (rawValue != null && !rawValue.isBlank()) {
            scope.launch {
                ImportQrConfigAction(rawValue, viewModel, context).execute()
            }
        } else {
            ToastManager.show(context = context, message = "QR code empty", isError = true)
        }
    }
}
