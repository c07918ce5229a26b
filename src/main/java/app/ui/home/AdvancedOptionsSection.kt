/*
 * Renders an "Advanced Options" card whose controls read and write state holders owned by the
 * caller, so every change recomposes wherever the caller also reads those holders. No callbacks
 * are passed in; the shared MutableState objects are the only link back to the caller. Tapping the
 * expiration row only sets expandedState to true, and nothing here resets it, so the caller must
 * open and later dismiss whatever that flag drives. The switch and the text field write user input
 * straight back into burnAfterImport and inputText.
 */
package app.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.accentColor
import app.theme.borderColor
import app.theme.dividerColor
import app.theme.textHintColor
import app.theme.textPrimaryColor
import app.theme.textSecondaryColor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * All parameters are hoisted state; expiration is read as milliseconds since the epoch for
 * java.util.Date, with 0 meaning no expiration.
 */
@Composable
fun AdvancedOptionsSection(
    expandedState: MutableState<Boolean>,
    expiration: MutableLongState,
    burnAfterImport: MutableState<Boolean>,
    inputText: MutableState<String>,
    cloudDelete: MutableState<Boolean>
) {

    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {

        // This column is the row's only child, so the weight just makes it take the full width
        // left inside the 16dp padding.
        Column(Modifier.weight(1f)) {

            Text(
                "Advanced Options",
                color = textPrimaryColor(),
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
            )

            Spacer(Modifier.height(8.dp))

            // clickable comes before padding, so the 8dp vertical padding is part of the tap area;
            // swapping the order would shrink the target to the text height.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { expandedState.value = true }
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A value of exactly 0 shows "No Expiration". Any other value, negative ones
                // included, is formatted as a date with the device locale and default time zone: a
                // short month name, a two-digit day and a four-digit year. A new formatter is
                // built on each recomposition.
                Text(
                    text = if (expiration.longValue == 0L) {
                        "No Expiration"
                    } else {
                        "Expires: ${
                            SimpleDateFormat(
                                "MMM dd, yyyy",
                                Locale.getDefault()
                            ).format(Date(expiration.longValue))
                        }"
                    },
                    modifier = Modifier.weight(1f),
                    color = textSecondaryColor(),
                    style = MaterialTheme.typography.bodySmall
                )
                // This label has no handler of its own; a tap on it reaches the enclosing row's
                // clickable.
                Text(
                    "Change",
                    color = accentColor(),
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold)
                )
            }

            HorizontalDivider(Modifier.padding(vertical = 4.dp), color = dividerColor())

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text("Burn After Import", color = textPrimaryColor(), fontSize = 14.sp)
                    Text(
                        "Deletes from cloud immediately after 1st use",
                        color = textHintColor(),
                        fontSize = 11.sp
                    )
                }

                // The switch is controlled, so it only moves when burnAfterImport changes.
                // Modifier.scale shrinks it only when drawn; its layout size stays the same.
                Switch(
                    checked = burnAfterImport.value,
                    onCheckedChange = { burnAfterImport.value = it },
                    modifier = Modifier.scale(0.8f),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = accentColor(),
                        checkedTrackColor = accentColor().copy(alpha = 0.5f)
                    )
                )
            }

            HorizontalDivider(Modifier.padding(vertical = 4.dp), color = dividerColor())

            // cloudDelete (the HTML preview toggle) is only handed to the trailing icon. This function
            // never reads it.
            TextField(
                value = inputText.value,
                onValueChange = { inputText.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = ConfigShareContent.okButton,
                placeholder = ConfigShareContent.clearButton,
                trailingIcon = { InputTextTrailingIcon(cloudDelete) },
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = accentColor(),
                    unfocusedIndicatorColor = borderColor(),
                    focusedTextColor = textPrimaryColor(),
                    unfocusedTextColor = textPrimaryColor()
                )
            )
        }
    }
}
