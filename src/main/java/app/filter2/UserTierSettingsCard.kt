package app.filter2

import T.Y_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun UserTierSettingsCard(tierState: MutableState<String>) {
    // UserTierLabel reads the state itself, so tier changes recompose the label.
    LabeledRow(Y_2.a(), "User Tier") { UserTierLabel(tierState) }
}
