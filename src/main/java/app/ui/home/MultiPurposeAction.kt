/*
 * Holds a target, an integer kind and an argument, and invoke runs the callback that kind selects.
 * Kind 0 changes a menu state and a dialog state, 1 opens a download link, 2 sets a log category,
 * 3 clears an exit flag and goes to the launcher, 4 passes a DNS record's value to a callback, and
 * 5 runs an action at most once. Any other kind does nothing.
 */
package app.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.checker.DnsRecord
import app.logging.LogCategory
import app.toast.ToastManager
import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicBoolean

// One action class for several unrelated callbacks, selected by kind.
class MultiPurposeAction(val target: Any, val kind: Int, val argument: Any) : () -> Any {

    /**
     * Takes argument first and a MutableState target, then forwards them in the primary
     * constructor's order.
     */
    constructor(argument: Any, target: MutableState<*>, kind: Int) : this(target, kind, argument)

    /**
     * Target and argument are cast according to kind, and a mismatched pair throws
     * ClassCastException. The result is Unit.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                setMenuShown(target as MutableState<Boolean>, false)
                @Suppress("UNCHECKED_CAST")
                setDialogShown(argument as MutableState<Boolean>, true)
            }
            1 -> {
                val downloadUrl = target as String
                val context = argument as Context
                try {
                    // A blank link falls back to the store page built from this app's package
                    // name; for example, package "a.b" gives "...details?id=a.b".
                    val url = if (downloadUrl.isBlank()) {
                        "https://play.google.com/store/apps/details?id=${context.packageName}"
                    } else {
                        downloadUrl
                    }
                    // NEW_TASK lets the start work even when context is not an Activity.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
                } catch (_: Exception) {
                    ToastManager.show(context, "Cannot open download link", true)
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<LogCategory>
                state.value = argument as LogCategory
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val exitAllowed = target as MutableState<Boolean>
                // The flag is cleared before the launcher starts.
                exitAllowed.value = false
                val context = argument as Context
                // MAIN with the HOME category brings the launcher to the front; the app goes to
                // the background and is not finished.
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_HOME)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as (String?) -> Unit
                val record = argument as DnsRecord
                action.invoke(record.value)
            }
            5 -> {
                val launched = target as AtomicBoolean
                // Only the first call that flips the flag from false to true runs the action.
                // Later calls sharing this AtomicBoolean skip it, even from other threads.
                if (launched.compareAndSet(false, true)) {
                    @Suppress("UNCHECKED_CAST")
                    val action = argument as () -> Unit
                    action.invoke()
                }
            }
            // R8 merged kotlinx.serialization's JSON-names map builder in here as the default kind;
            // that library copy is left out (the library's own runs).
        }
        return Unit
    }
}
