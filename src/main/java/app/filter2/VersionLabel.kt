/*
 * Formats versionName and versionCode into one dimmed line. For example, 2.1 and 40 give the fixed
 * app label followed by "2.1 (Build 40)".
 */
package app.filter2

import android.content.pm.PackageInfo
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun VersionLabel(packageInfo: PackageInfo) {
    Text(
        text = "Lumora ${packageInfo.versionName} (Build ${packageInfo.versionCode})",
        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
        style = MaterialTheme.typography.bodyMedium
    )
}
