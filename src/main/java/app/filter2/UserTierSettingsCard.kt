/*
 * Builds a settings row with a person icon and the title User Tier, passing a UserTierLabel for
 * the tier as the row's content.
 */
package app.filter2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun UserTierSettingsCard(tierState: State<String>) {
    LabeledRow(Icons.Filled.Person, "User Tier") { UserTierLabel(tierState) }
}
