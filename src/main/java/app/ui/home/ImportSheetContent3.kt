/*
 * Renders the import sheet body as a two-stage flow driven by importedConfig. While it is null,
 * the user edits payload and the first button hands payload, errorText and importedConfig to
 * ValidateAndImportLink. Once it holds a config, a details preview, a lock note and an apply
 * button take the input's place. The three MutableState fields belong to the caller and are shared
 * with those actions, so writing any of them recomposes this content. Closing and applying both go
 * through actions built from scope and controller.
 */
package app.ui.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import xyz.belrovia.app.ui.screens.home.ImportedConfig

/**
 * invoke is declared as an extension on ColumnScope, so it can only be called inside a Column's
 * content block.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ImportSheetContent3(
    val scope: CoroutineScope,
    val controller: SheetState,
    val onDismiss: () -> Unit,
    val viewModel: HomeViewModel,
    val onImport: (Protocol, ProtocolConfig, Boolean, String) -> Unit,
    val importedConfig: MutableState<ImportedConfig?>,
    val payload: MutableState<String>,
    val errorText: MutableState<String?>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The outer column is built from full width and a 0.7f height factor, so the sheet never
        // fills its whole container.
        Column(Modifier.fillMaxWidth().fillMaxHeight(0.7f).navigationBarsPadding().imePadding()) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1.0f) gives the title column all the width left over after the close
                // button, so long text wraps instead of pushing the button off the row.
                Column(Modifier.weight(1.0f)) {
                    Text(
                        "Import Configuration",
                        color = AppColors.getContentColor(),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Text(
                        "Paste a custom payload URI or cloud sharing code",
                        color = AppColors.getLabelColor(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The dismiss lambda is rebuilt only when scope, controller or onDismiss change.
                val dismissAction = remember(scope, controller, onDismiss) {
                    { scope.launch { DelayedDismissCoroutine2(controller, onDismiss).dismiss() }; Unit }
                }
                IconButton(dismissAction, content = ProtocolComposables.closeHelper)
            }
            HorizontalDivider(color = AppColors.getDividerColor())
            // This body column takes all the height left under the header and divider, within the
            // 0.7f-high sheet, and spaces its children 16.dp apart.
            Column(Modifier.weight(1.0f).padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // Reading importedConfig.value here subscribes this scope to it, so setting it
                // from anywhere switches between the input branch and the preview branch on the
                // next recomposition.
                val cfg = importedConfig.value
                if (cfg == null) {
                    val fieldColors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = AppColors.getContentColor(),
                        unfocusedTextColor = AppColors.getContentColor(),
                        focusedBorderColor = AppColors.getContainerColor(),
                        unfocusedBorderColor = AppColors.getDividerColor(),
                        focusedLabelColor = AppColors.getContainerColor(),
                        unfocusedLabelColor = AppColors.getLabelColor(),
                    )
                    // New text always clears the error.
                    val onPayloadChange = remember { { text: String -> payload.value = text; errorText.value = null } }
                    // With maxLines = 4 the field grows to at most four lines, and longer payloads
                    // scroll inside it instead of enlarging the sheet.
                    OutlinedTextField(
                        payload.value,
                        onPayloadChange,
                        Modifier.fillMaxWidth(),
                        label = ProtocolComposables.pasteHintLambda,
                        placeholder = ProtocolComposables.exampleHintLambda,
                        maxLines = 4,
                        colors = fieldColors,
                    )
                    // The error line exists only while errorText is non-null, so a message stays
                    // up just until the payload is next edited.
                    val errorMsg = errorText.value
                    if (errorMsg != null) {
                        Text(errorMsg, Modifier.fillMaxWidth(), Color(0xFFEF5350), 12.sp, fontWeight = FontWeight.Bold)
                    }
                    // The weighted spacer absorbs the free height and pins the button to the
                    // bottom of the body column.
                    Spacer(Modifier.weight(1.0f))
                    // Keyed only on scope and viewModel, so the remembered action keeps the
                    // payload, errorText and importedConfig state objects it was first built with
                    // and reads their current values at click time.
                    val validateAction = remember(scope, viewModel) {
                        ValidateAndImportLink(scope, payload, errorText, viewModel, importedConfig)
                    }
                    Button(
                        { validateAction.invoke() },
                        Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(AppColors.getContainerColor(), Color.White),
                        content = ProtocolComposables.decodeButtonLambda,
                    )
                } else {
                    // cfg is a local val, which lets the compiler treat it as non-null here; the
                    // same config is both previewed and imported.
                    val imported = cfg
                    // The Surface's third argument is its background colour, here the border
                    // colour, and a 1.dp divider-coloured outline frames the ConfigDetailsContent
                    // preview.
                    Surface(
                        Modifier.fillMaxWidth(),
                        RoundedCornerShape(12.dp),
                        AppColors.getBorderColor(),
                        border = BorderStroke(1.dp, AppColors.getDividerColor()),
                    ) { ConfigDetailsContent(imported) }
                    Box(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                            .background(AppColors.getDividerColor().copy(alpha = 0.05f)).padding(12.dp)
                    ) {
                        // The note text depends only on imported.locked, telling the user before
                        // import whether the config's setup stays viewable and editable.
                        Text(
                            if (imported.locked) "Note: The sharing user has locked this configuration. After importing, its setup variables cannot be viewed or edited."
                            else "Note: This configuration is fully editable. You can modify its payload, host, and port settings after import.",
                            color = AppColors.getLabelColor(),
                            fontSize = 11.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    Spacer(Modifier.weight(1.0f))
                    // imported is part of the key, so a newly decoded config gets a fresh action
                    // instead of one that still imports the previous config.
                    val importAction = remember(scope, controller, onImport, imported) {
                        LaunchImportConfig(scope, controller, onImport, imported)
                    }
                    // importAction is passed straight in as onClick, which means
                    // LaunchImportConfig is itself a no-argument function object.
                    Button(
                        importAction,
                        Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(Color(0xFF4CAF50), Color.White),
                        content = ProtocolComposables.applyButtonLambda,
                    )
                }
            }
        }
    }
}
