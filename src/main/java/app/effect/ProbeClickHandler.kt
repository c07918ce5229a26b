package app.effect

import android.content.Context
import android.content.ServiceConnection
import androidx.compose.runtime.DisposableEffectResult

/**
 * The dispose step of a screen's service binding: kind 2 (the tethering screen's) unbinds
 * [target], the ServiceConnection the effect bound.
 */
class ProbeClickHandler(
    private val context: Context,
    private val kind: Int,
    private val target: Any?,
) : DisposableEffectResult {
    override fun dispose() {
        if (kind == 2) context.unbindService(target as ServiceConnection)
    }
}
