package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@Composable
fun RefreshInfoContent2(isDarkTheme: Boolean, rotationState: State<Float>) {
    // Rotation is read from State, so changes to it recompose this content.
    V.a2_2.b(
        T.a0_2.a(),
        "Refresh Info",
        o3.b6_2.r(
            androidx.compose.foundation.layout.e_2.o(Modifier, 15f),
            rotationState.value
        ),
        f3.a_2.c(
            if (isDarkTheme) {
                0xFFEF5350
            } else {
                0xFFAB47BC
            }
        )
    )
}
