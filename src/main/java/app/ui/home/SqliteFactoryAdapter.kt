package app.ui.home

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * The QR scan's success callback. (R8 merged WorkManager's no-backup SQLite factory and a colour-space
 * transfer function into this class; those library copies are left out.)
 */
class SqliteFactoryAdapter(
    private val source: Any,
) : OnSuccessListener<Any?> {

    /**
     * source must be a ScanSuccessCallback and result a Barcode. Other types throw.
     */
    override fun onSuccess(result: Any?) {
        (source as ScanSuccessCallback).invoke(result as Barcode)
    }
}
