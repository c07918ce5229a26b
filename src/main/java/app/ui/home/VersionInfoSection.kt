/*
 * Renders a version card. A row compares the installed version label with the latest release,
 * followed by either a download button or an up-to-date notice. Whether an update exists is worked
 * out once per latestVersion value and cached across recompositions. The button hands downloadUrl
 * and context to MultiPurposeAction with type 1, and context is used only there.
 */
package app.ui.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ads.AppUpdateHelper
import app.theme.AppTheme

/**
 * Version info showing currently installed version and latest available release.
 */
@Composable
fun VersionInfoSection(
    context: Context,
    latestVersion: String,
    downloadUrl: String
) {
    // The 14 dp padding surrounds both the version row and the update area below it.
    Column(modifier = Modifier.padding(14.dp)) {
        // Installed version on the left, latest release on the right
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left column puts a secondary-coloured caption above the installed version in
            // primary colour.
            Column {
                Text(
                    text = "Installed Version",
                    color = AppTheme.textSecondary,
                    fontSize = 11.sp
                )
                // The installed version is a fixed string literal, not read from the package at
                // runtime.
                Text(
                    text = "v1.5.3",
                    color = AppTheme.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            }

            // End alignment keeps the latest-release caption and value flush right even when their
            // widths differ.
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = "Latest Release",
                    color = AppTheme.textSecondary,
                    fontSize = 11.sp
                )
                // A "v" prefix is always added, so "2.0" shows as "v2.0" and a value already
                // starting with v would show "vv".
                Text(
                    text = "v$latestVersion",
                    color = AppTheme.accent,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }

        // remember, keyed on latestVersion, reruns the comparison only when that string changes,
        // not on every recomposition.
        val updateAvailable = remember(latestVersion) { AppUpdateHelper.isNewerVersion(latestVersion) }

        if (updateAvailable) {
            // The gap before the button is 12 dp, which is 4 dp more than the gap before the
            // notice.
            Spacer(modifier = Modifier.height(12.dp))
            // Each click builds a new MultiPurposeAction with type 1 and invokes it at once.
            // Nothing is kept between clicks.
            Button(
                onClick = { MultiPurposeAction(downloadUrl, 1, context)() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.accent)
            ) {
                // DownloadButtonContent draws the button label from the same latestVersion.
                DownloadButtonContent(latestVersion)
            }
        } else {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // contentDescription is null because the text beside the icon already says the
                // same thing, so accessibility services skip the check mark.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = AppTheme.DefaultAccent
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = "You are using the latest version",
                    color = AppTheme.textSecondary,
                    fontSize = 11.sp
                )
            }
        }
    }
}
