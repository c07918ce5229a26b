/*
 * Draws an editable request-options panel with a User-Agent preset picker, a header key/value row
 * that adds pairs to a header map, a summary of the configured headers and, for POST or PUT, a
 * multi-line body field. All state lives in MutableState objects passed in by the caller, so every
 * edit is written straight back to them and the panel keeps nothing of its own. Each section reads
 * .value during composition, so a change to method or headers made elsewhere recomposes the panel
 * and shows or hides those parts.
 */
package app.checker

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorValues
import androidx.compose.ui.text.font.FontWeight

@Composable
fun AnimatedVisibilityScope.ResultPanelContent(
    presetName: MutableState<String>,
    headerKey: MutableState<String>,
    headerValue: MutableState<String>,
    headers: MutableState<Map<String, String>>,
    method: MutableState<String>,
    body: MutableState<String>
) {
    // Builds one rounded card: the same 12 dp shape is used for both clipping and border so the
    // background and outline line up, and the padding comes last so the content sits inside the
    // border.
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(ColorValues.surface())
            .border(1.dp, ColorValues.border(), RoundedCornerShape(12.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("User-Agent Preset", color = ColorValues.subText(), fontSize = 11.sp)

        // Row for Presets
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
            // The chip label itself is what gets stored in presetName, so this exact text is the
            // value the caller sees.
            val presets = listOf("Android Mobile", "Desktop Chrome", "cURL")
            for (p in presets) {
                // Selection is plain string equality, so if presetName holds a value outside this
                // list, no chip is highlighted.
                val isSelected = presetName.value == p
                // Clip comes before clickable so the press ripple stays inside the circle; the
                // selected chip gets an accent fill at 30 percent alpha and an accent border.
                Surface(
                    modifier = Modifier.clip(CircleShape).clickable { presetName.value = p },
                    shape = CircleShape,
                    color = if (isSelected) ColorValues.accent().copy(alpha = 0.3f) else ColorValues.surfaceVariant(),
                    border = BorderStroke(1.dp, if (isSelected) ColorValues.accent() else ColorValues.border())
                ) {
                    Text(
                        p,
                        color = if (isSelected) ColorValues.accent() else ColorValues.subText(),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // Row for the header key and value
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // Both fields take weight 1f, so once the Add button has been measured, they split the
            // remaining row width equally.
            OutlinedTextField(
                value = headerKey.value,
                onValueChange = { headerKey.value = it },
                modifier = Modifier.weight(1f),
                placeholder = RequestLabelLambdas.HeaderKeyLabel,
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = ColorValues.text(),
                    unfocusedTextColor = ColorValues.text()
                )
            )

            OutlinedTextField(
                value = headerValue.value,
                onValueChange = { headerValue.value = it },
                modifier = Modifier.weight(1f),
                placeholder = RequestLabelLambdas.HeaderValueLabel,
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = ColorValues.text(),
                    unfocusedTextColor = ColorValues.text()
                )
            )

            // Map plus returns a new map with the pair added, and assigning it triggers
            // recomposition. A key that is already present is replaced: for example, {Accept:
            // json} plus Accept to xml gives {Accept: xml}. The key and value fields are not
            // cleared afterwards.
            Button(
                onClick = { headers.value = headers.value + (headerKey.value to headerValue.value) },
                colors = ButtonDefaults.buttonColors(containerColor = ColorValues.accent()),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                content = RequestLabelLambdas.AddHeaderButtonLabel
            )
        }

        // The summary appears only once at least one header exists, formatted in map iteration
        // order, for example "Configured: Accept: xml, X-Id: 7".
        if (headers.value.isNotEmpty()) {
            Text(
                text = "Configured: " + headers.value.entries.joinToString(", ") { "${it.key}: ${it.value}" },
                color = ColorValues.dimText(),
                fontSize = 10.sp
            )
        }

        // POST Body if applicable
        if (method.value in listOf("POST", "PUT")) {
            // Shown only when method is exactly POST or PUT, matched case-sensitively. While the
            // field is hidden, body keeps its text, so switching back restores it.
            OutlinedTextField(
                value = body.value,
                onValueChange = { body.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = RequestLabelLambdas.BodyLabel,
                placeholder = RequestLabelLambdas.BodyPlaceholder,
                singleLine = false,
                maxLines = 4,
                minLines = 2,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = ColorValues.text(),
                    unfocusedTextColor = ColorValues.text()
                )
            )
        }
    }
}
