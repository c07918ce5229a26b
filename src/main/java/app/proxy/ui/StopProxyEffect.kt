/*
 * Stops the proxy only when the flag passed in is false and the state says it is running. It asks
 * the bound control to stop, stops the service, then clears the running state.
 */
package app.proxy.ui

import androidx.compose.runtime.MutableState
import android.content.Context
import android.content.Intent
import xyz.belrovia.app.tether.ProxyControl
import xyz.belrovia.app.tether.ProxyService

suspend fun StopProxyEffect(rememberUpdatedState: Boolean, context: Context, isRunning: MutableState<Boolean>, proxyService: MutableState<ProxyControl?>) {

                if (!rememberUpdatedState) {
                    if (isRunning.value) {
                        try {
                            proxyService.value?.stop()
                            context.stopService(Intent(context, ProxyService::class.java))
                            // This runs only if both stop calls return without throwing. On an
                            // exception the state stays true.
                            isRunning.value = false
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

}
