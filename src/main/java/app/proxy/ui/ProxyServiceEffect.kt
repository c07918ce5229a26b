/*
 * One function class with two jobs, chosen by kind and set up by separate public constructors.
 * Kind 0 binds ProxyService from the stored context through a ProxyServiceConnection that writes
 * into the connection, view and int states, then returns a ProbeClickHandler holding that
 * connection. Kind 1 builds an AdView from the Context given as input, publishes it into
 * viewState, attaches a listener on connection and starts loading it. Fields are stored as Any, so
 * each branch casts them back to the types its constructor accepted.
 */
package app.proxy.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.ads.AdListenerImpl
import app.effect.ProbeClickHandler
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import xyz.belrovia.app.tether.ProxyControl
import xyz.belrovia.app.tether.ProxyService

@Suppress("UNCHECKED_CAST")
class ProxyServiceEffect private constructor(
    private val kind: Int,
    private val contextOrSize: Any,
    private val connection: MutableState<*>,
    private val viewState: MutableState<*>,
    private val extra: Any?,
) : (Any?) -> Any? {

    constructor(
        context: Context,
        connection: MutableState<ProxyControl?>,
        viewState: MutableState<Boolean>,
        extra: MutableState<Int>,
    ) : this(0, context, connection, viewState, extra)

    constructor(
        size: AdSize,
        adUnitId: String,
        connection: MutableState<Any?>,
        viewState: MutableState<Any?>,
    ) : this(1, size, connection, viewState, adUnitId)

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val viewState = viewState as MutableState<Boolean>
                val extraState = extra as MutableState<Int>
                val connection = connection as MutableState<ProxyControl?>
                val conn = ProxyServiceConnection(connection, viewState, extraState)
                val context = contextOrSize as Context
                context.bindService(
                    Intent(context, ProxyService::class.java),
                    conn,
                    1
                )
                ProbeClickHandler(context, 2, conn)
            }

            else -> {
                // In kind 1 the input must be a Context; kind 0 ignores it.
                val context = input as Context
                val adView = AdView(context)
                adView.setAdSize(contextOrSize as AdSize)
                adView.setAdUnitId(extra as String)
                val connection = connection as MutableState<Any?>
                // The listener and the view state are set before loadAd, so both are in place when
                // the request starts.
                adView.setAdListener(AdListenerImpl(connection))
                (viewState as MutableState<Any?>).value = adView
                val request = AdRequest.Builder().build()
                adView.loadAd(request)
                adView
            }
        }
    }
}
