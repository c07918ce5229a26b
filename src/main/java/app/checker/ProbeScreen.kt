/*
 * Builds the Response Checker's request form and keeps all of its input in remembered state. The
 * URL field starts from the target, or from ip when the target is blank. The method, header and
 * body choices live beside it. LaunchedEffect hands the target and the URL state to
 * PayloadStateUpdater whenever the target changes. The send button passes the form's state holders
 * to SendRequestAction, and the response card appears only once result holds a value.
 */
package app.checker

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

/**
 * Response checker body: URL, method chips, the advanced headers / body panel, the send button
 * and the response. A blank target falls back to ip.
 */
@Composable
fun ProbeScreen(target: String, ip: String?) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    // Keyed on target, so a new target resets the field and drops any edits. A blank target with a
    // null ip starts the field as an empty string.
    val url = remember(target) { mutableStateOf(target.ifBlank { ip ?: "" }) }
    val method = remember { mutableStateOf("GET") }
    val preset = remember { mutableStateOf("Android Mobile") }
    val headerKey = remember { mutableStateOf("") }
    val headerValue = remember { mutableStateOf("") }
    // Headers, body, method and preset are remembered without a key, so they survive a change of
    // target while the URL does not.
    val headers = remember { mutableStateOf(emptyMap<String, String>()) }
    val body = remember { mutableStateOf("") }
    val expanded = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val result = remember { mutableStateOf<HttpResponseResult?>(null) }
    // Remembered once, so a later response opens on whichever result tab was last chosen rather
    // than on the first.
    val tab = remember { mutableIntStateOf(0) }

    // Runs on first composition and again each time target changes, cancelling the earlier run. It
    // receives the URL state itself, so it can write to the field.
    LaunchedEffect(target) { PayloadStateUpdater(target, url).update() }

    Column(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        OutlinedTextField(
            value = url.value,
            onValueChange = { url.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = RequestLabelLambdas.UrlLabel,
            placeholder = RequestLabelLambdas.UrlHint,
            leadingIcon = RequestLabelLambdas.UrlTrailingIcon,
            trailingIcon = { HostFieldContent(url) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp)
        )
        Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The method list is fixed, and the row scrolls sideways when the chips are wider than
            // the screen. A chip shows as selected when its text equals method.value, so the GET
            // chip starts selected.
            listOf("GET", "HEAD", "POST", "PUT", "DELETE", "OPTIONS").forEach { m ->
                Surface(
                    modifier = Modifier.clip(CircleShape).clickable { SetLabelAction(m, method, 0).invoke() },
                    shape = CircleShape,
                    color = ButtonColors.getChipColor()
                ) {
                    StatusLabelContent(m, method.value == m)
                }
            }
        }
        // The whole bar is the toggle. Clipping before clickable keeps the press ripple inside the
        // rounded corners.
        Surface(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable { expanded.value = !expanded.value },
            shape = RoundedCornerShape(10.dp),
            color = ButtonColors.getSurfaceColor()
        ) {
            AdvancedHeadersContent(expanded)()
        }
        // The headers and body editor is out of composition while collapsed, and it animates in
        // and out each time expanded flips.
        AnimatedVisibility(expanded.value) {
            ResultPanelContent(preset, headerKey, headerValue, headers, method, body)
        }
        // Disabled whenever loading is true. SendRequestAction receives loading and result along
        // with every input it reads.
        Button(
            onClick = SendRequestAction(context, scope, url, loading, result, preset, method, headers, body),
            modifier = Modifier.fillMaxWidth().height(46.dp),
            enabled = !loading.value,
            shape = RoundedCornerShape(12.dp)
        ) { ToggleContent(loading) }
        // Nothing is drawn below the button until result is non-null.
        result.value?.let { response ->
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = ButtonColors.getSurfaceColor(),
                border = BorderStroke(1.dp, ButtonColors.getBorderColor())
            ) {
                ResultContent(response, tab, clipboard, context)
            }
        }
    }
}
