/*
 * Lays out the PRO sign-in form: an explanatory paragraph, an email field, a password field and an
 * optional error line, all bound to MutableState values the caller owns. Typing in either field
 * writes the new text to its state and clears err, so an old error disappears as soon as the user
 * edits. The password field's eye icon toggles isVisible through ProCardContent, which switches
 * the field between masked and plain text. The error line shows only while err holds a non-null
 * string.
 */
package app.ui.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.getBorderColor
import app.theme.getContentColor
import app.theme.getFieldContainerColor
import app.theme.getInputTextColor

@Composable
fun ProLoginFormContent(
    e: MutableState<String>,
    err: MutableState<String?>,
    pw: MutableState<String>,
    isVisible: MutableState<Boolean>
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = "Weekly and Monthly usage analytics require an active PRO membership. Sign in with your PRO account credentials to proceed.",
            color = getContentColor(),
            style = MaterialTheme.typography.bodyMedium
        )
        // The paragraph sits 16dp above the fields, and the fields are 8dp apart.
        Spacer(modifier = Modifier.height(16.dp))

        // The change handler is remembered without keys, so it keeps the e and err objects from
        // the first composition; callers must pass the same state instances on later
        // recompositions or edits land in the old ones.
        OutlinedTextField(
            value = e.value,
            onValueChange = remember {
                { v: String ->
                    e.value = v; err.value = null
                }
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Email") },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color(4289415100),
                unfocusedBorderColor = getBorderColor(),
                focusedTextColor = getInputTextColor(),
                unfocusedTextColor = getInputTextColor(),
                focusedContainerColor = getFieldContainerColor(),
                unfocusedContainerColor = getFieldContainerColor()
            ),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The text is masked with PasswordVisualTransformation unless isVisible is true, and the
        // trailing ProCardContent icon flips that flag. This field's change handler is also
        // remembered without keys, like the email one.
        OutlinedTextField(
            value = pw.value,
            onValueChange = remember {
                { v: String ->
                    pw.value = v; err.value = null
                }
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Password") },
            trailingIcon = { ProCardContent(isVisible) },
            visualTransformation = if (isVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color(4289415100),
                unfocusedBorderColor = getBorderColor(),
                focusedTextColor = getInputTextColor(),
                unfocusedTextColor = getInputTextColor(),
                focusedContainerColor = getFieldContainerColor(),
                unfocusedContainerColor = getFieldContainerColor()
            ),
        )

        // let runs only for a non-null message, and an empty string still adds the spacer and an
        // empty text row.
        err.value?.let {
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = it, color = Color(4294937216), style = MaterialTheme.typography.bodySmall)
        }
    }
}
