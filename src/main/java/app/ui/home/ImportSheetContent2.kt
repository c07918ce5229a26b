/*
 * Builds the content of a modal bottom sheet that offers four ways to import a configuration, each
 * shown as a tappable card. The caller supplies the sheet's coroutine scope and SheetState. A tap
 * first animates the sheet closed and only then reports the chosen ImportMethod through
 * onMethodSelected, so the caller's reaction starts after the hide.
 */
package app.ui.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImportSheetContent2(
    scope: CoroutineScope,
    sheetState: SheetState,
    onMethodSelected: (ImportMethod) -> Unit
) {
    // navigationBarsPadding keeps the last card above the system navigation bar, with another 24dp
    // of space below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each entry pairs a method with its label and drawable, and the list order is the display
        // order. MANUAL is shown under the cloud share code label.
        val methods = listOf(
            Triple(ImportMethod.SCAN_QR, "Scan QR Code", R.drawable.ic_qr_code),
            Triple(ImportMethod.FROM_FILE, "Import .isc File", R.drawable.ic_file),
            Triple(ImportMethod.FROM_CLIPBOARD, "Import from Clipboard", R.drawable.ic_content_paste),
            Triple(ImportMethod.MANUAL, "Import Cloud Share Code", R.drawable.ic_cloud)
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Import Configuration",
                color = AppColors.textPrimary(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                text = "Select your preferred import method",
                color = AppColors.textSecondary(),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // A divider separates the header from the cards. It is followed by 16dp of space before
        // the first card's own 6dp vertical padding.
        HorizontalDivider(color = AppColors.divider())
        Spacer(modifier = Modifier.height(16.dp))
        // Destructuring the Triple in the loop header produces one card per entry, four cards in
        // total.
        for ((method, title, icon) in methods) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 6.dp)
                    .clickable {
                        // hide suspends until the sheet's closing animation ends.
                        // invokeOnCompletion runs its handler when that job finishes, whether
                        // normally or by cancellation, so the selection is still delivered if the
                        // hide is interrupted; the handler ignores the completion cause.
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            onMethodSelected(method)
                        }
                    },
                shape = RoundedCornerShape(12.dp),
                color = AppColors.cardBackground(),
                border = BorderStroke(1.dp, AppColors.cardBorder())
            ) {
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // contentDescription is null, so accessibility services treat the icon as
                    // decorative and read only the title text beside it.
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = AppColors.textPrimary()
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = title,
                        color = AppColors.textPrimary()
                    )
                }
            }
        }
    }
}
