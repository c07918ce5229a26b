/*
 * Implements three unrelated callback interfaces in one class, and each override casts the same
 * source to a different type. Only the override that matches the source's real type can run; any
 * other throws ClassCastException.
 */
package app.ui.home

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.common.Barcode

/** One adapter serving three callbacks; the held source decides which one is meant. */
class SqliteFactoryAdapter(
    private val source: Any,
) : OnSuccessListener<Any?>, SupportSQLiteOpenHelper.Factory, s0.i_2 {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = source as Context
        val name = configuration.name
        // Null or empty names are rejected with IllegalArgumentException, so an unnamed in-memory
        // configuration cannot be opened here.
        if (name.isNullOrEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // The two true flags select the no-backup directory and allow data loss on recovery.
        return FrameworkSQLiteOpenHelper(context, name, configuration.callback, true, true)
    }

    override fun b(param: Double): Double {
        val state = source as s0.q_2
        // The result is clamped into e..f: with e = 0.0 and f = 1.0, a value of 1.7 becomes 1.0.
        // coerceIn throws if e exceeds f.
        return state.k.b(param).coerceIn(state.e, state.f)
    }

    override fun onSuccess(result: Any?) {
        (source as ScanSuccessCallback).invoke(result as Barcode)
    }
}
