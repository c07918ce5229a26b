/*
 * Draws toasts from ToastManager at the top of the screen, below the status bar. While in
 * composition it sets ToastManager.hostReady, so show() skips the platform toast. It also starts a
 * dismiss timer each time a toast with a new id arrives.
 */
package app.toast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ToastHost(modifier: Modifier = Modifier) {
    val toastState = ToastManager.toastFlow.collectAsState()
    // While the host is shown, toasts are drawn here instead of as platform toasts.
    DisposableEffect(Unit) {
        ToastManager.hostReady = true
        onDispose { ToastManager.hostReady = false }
    }
    // Restarts for every new toast
    LaunchedEffect(toastState.value?.id) {
        // A replacing toast changes the id and cancels the old delay, so each toast gets its own
        // full duration. When the value turns null the key changes again and the call returns at
        // once.
        dismissToastAfterDelay(toastState)
    }
    Box(
        modifier = modifier.fillMaxWidth().statusBarsPadding().padding(start = 20.dp, top = 16.dp, end = 20.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        AnimatedVisibility(
            visible = toastState.value != null,
            enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
        ) {
            ToastBody(toastState = toastState)
        }
    }
}
