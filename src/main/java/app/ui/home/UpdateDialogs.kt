/*
 * Shows the update bottom sheet for a FallbackAppUpdate. The forceUpdate flag decides the title,
 * whether Later is shown, whether dismiss requests reach onDismiss, and whether the sheet can be
 * swiped hidden. The drag handle and the button contents come from UpdateDialogContent. onUpdate
 * runs only from the Update Now button.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ads.FallbackAppUpdate
import app.theme.ButtonColors

/** The app update sheet: the new version, Update Now and (unless the update is forced) Later. */
object UpdateDialogs {
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun showUpdateSheet(appUpdate: FallbackAppUpdate, onUpdate: () -> Unit, onDismiss: () -> Unit) {
        // With a forced update, back presses and scrim taps do nothing, and confirmValueChange
        // rejects the Hidden state, so a swipe down cannot close the sheet. Without one, every
        // state change is accepted and dismissing calls onDismiss.
        ModalBottomSheet(
            onDismissRequest = { if (!appUpdate.forceUpdate) onDismiss() },
            sheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
                confirmValueChange = { !appUpdate.forceUpdate || it != SheetValue.Hidden },
            ),
            containerColor = ButtonColors.surfaceColor,
            dragHandle = UpdateDialogContent.updateSurfaceContent,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 24.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    if (appUpdate.forceUpdate) "Update Required" else "Update Available",
                    color = ButtonColors.titleColor, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                )
                // latestVersion is inserted as it is, with no formatting.
                Text("Version ${appUpdate.latestVersion} is available.", color = ButtonColors.secondaryText, fontSize = 14.sp)
                Button(
                    onClick = onUpdate,
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = ButtonColors.accentColor),
                    content = UpdateDialogContent.updateNowButtonContent,
                )
                // With a forced update there is no Later button, so nothing in this sheet calls
                // onDismiss.
                if (!appUpdate.forceUpdate) {
                    TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth(), content = UpdateDialogContent.laterButtonContent)
                }
            }
        }
    }
}
