/*
 * Chooses between two contents: a visibility icon whose image follows the Boolean in state, or an
 * embedded Android view driven by a factory and an update callback built from that same state.
 */
package app.ui.home

import android.content.Context
import android.view.View
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.textSecondaryColor
import app.ui.components.ViewFactoryLambda

// Content picked by kind: 0 shows the password visibility icon, any other kind hosts an Android view.
@Composable
fun PasswordToggleContent(
    kind: Int,
    state: MutableState<*>
) {
    if (kind == 0) {
        Icon(
            imageVector = if (state.value as Boolean) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
            contentDescription = "Toggle password",
            tint = textSecondaryColor()
        )
    } else {
        // Both lambdas are remembered without keys, so they keep the first state object passed at
        // this position, even if a later call supplies a different one.
        val factory = remember { ViewFactoryLambda(5) } as (Context) -> View
        val update = remember { StateUpdateLambda(6, state) } as (View) -> Unit
        AndroidView(
            factory = factory,
            update = update
        )
    }
}
