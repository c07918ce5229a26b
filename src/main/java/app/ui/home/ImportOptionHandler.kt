/*
 * Acts as a (ImportMethod) -> Unit callback that turns the chosen import method into an action. It
 * sets protocolState to pick the next import mode. Depending on the method, it starts the ML Kit
 * code scanner, opens the file picker, or copies the clipboard text into clipboardText. Scan
 * results come back later through the listener objects, which run on scanResultSink.
 */
package app.ui.home

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import app.toast.ToastManager
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class ImportOptionHandler(
    private val context: Context,
    private val filePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val protocolState: androidx.compose.runtime.MutableState<ImportMode>,
    private val scanResultSink: CoroutineScope,
    private val viewModel: HomeViewModel,
    private val clipboardText: androidx.compose.runtime.MutableState<String?>
) : (ImportMethod) -> Unit {

    override fun invoke(option: ImportMethod) {
        when (option) {
            // The mode is switched before the scan starts, so it stays PROTOCOL even if the
            // scanner fails.
            ImportMethod.SCAN_QR -> {
                protocolState.value = ImportMode.PROTOCOL
                // This only catches exceptions thrown while getting the client or starting the
                // scan. A scan that fails later goes to the failure listener.
                try {
                    val scanner = GmsBarcodeScanning.getClient(context)
                    scanner.startScan()
                        .addOnSuccessListener(
                            ScanSuccessCallback(
                                scope = scanResultSink,
                                context = context,
                                viewModel = viewModel
                            )
                        )
                        .addOnFailureListener(
                            ScanCallbackAdapter(
                                context
                            )
                        )
                } catch (_: Exception) {
                    ToastManager.show(context, "Scanner error", true)
                }
            }

            ImportMethod.FROM_FILE -> {
                protocolState.value = ImportMode.PROTOCOL
                filePicker.launch("*/*")
            }

            ImportMethod.FROM_CLIPBOARD -> {
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // This is null when there is no primary clip, the clip has zero items, or the
                // first item has no text. Only item 0 is read.
                val clip = cm.primaryClip?.takeIf { it.itemCount > 0 }
                    ?.getItemAt(0)?.text?.toString()
                if (!clip.isNullOrBlank()) {
                    clipboardText.value = clip
                    protocolState.value = ImportMode.PROTOCOL_IMPORT
                } else {
                    ToastManager.show(context, "Clipboard empty", true)
                }
            }

            ImportMethod.MANUAL -> {
                // Clearing clipboardText makes PROTOCOL_IMPORT mode start with null instead of
                // text left over from an earlier clipboard import.
                clipboardText.value = null
                protocolState.value = ImportMode.PROTOCOL_IMPORT
            }
        }
    }
}
