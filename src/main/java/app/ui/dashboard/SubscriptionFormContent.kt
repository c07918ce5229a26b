/*
 * Renders the PRO login button, which invokes a NicknameAndLoginAction built from the email,
 * password, flag, error and loading states plus the Context and HomeViewModel.
 */
package app.ui.dashboard

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.ui.home.NicknameAndLoginAction
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import android.content.Context

@Composable
fun SubscriptionFormContent(
    vm: HomeViewModel,
    c: Context,
    e: MutableState<String>,
    pw: MutableState<String>,
    isPro: MutableState<Boolean>,
    err: MutableState<String?>,
    isLoading: MutableState<Boolean>
) {
    // The action is rebuilt only when vm or c change, and the state holders come from the
    // composition that built it.
    val onLoginClick = remember(vm, c) {
        NicknameAndLoginAction(e, pw, isPro, err, isLoading, c, vm)
    }

    // The button is enabled only when both fields hold non-whitespace text and isPro is false, so
    // it cannot be pressed again while the spinner shows.
    Button(
        onClick = { onLoginClick.invoke() },
        enabled = !e.value.isBlank() && !pw.value.isBlank() && !isPro.value,
        colors = ButtonDefaults.buttonColors(containerColor = Color(4289415100)),
    ) {
        ProLoginButtonContent(isPro)
    }

}
