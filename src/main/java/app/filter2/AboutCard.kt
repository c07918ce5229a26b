package app.filter2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.runtime.Composable
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import app.ads.AdManager

@Composable
fun ColumnScope.AboutCard(
    context: Context,
    activity: Activity?,
    packageInfo: PackageInfo,
    onShowConsent: () -> Unit
) {
    // We wrap the value inside a Lambda block
    LabeledRow(
        icon = Icons.Filled.Info,
        label = "Version"
    ) {
        VersionLabel(packageInfo)
    }

    SettingsDivider()

    // The click only reports through onShowConsent. Whatever the caller does with it decides what
    // appears.
    SettingsItem(
        icon = Icons.Filled.NewReleases,
        title = "What's New",
        subtitle = "See latest updates",
        onClick = onShowConsent,
    )

    // The privacy entry is only offered when the consent SDK requires it; any failure hides it
    val privacyOptionsRequired = try {
        // The application context is used rather than the passed one. Because any Throwable is
        // caught, a consent SDK failure hides the privacy entry instead of breaking the card. The
        // check runs again on every recomposition.
        UserMessagingPlatform.getConsentInformation(context.applicationContext)
            .privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    } catch (e: Throwable) {
        false
    }

    if (privacyOptionsRequired) {
        SettingsDivider()
        SettingsItem(
            icon = Icons.Filled.PrivacyTip,
            title = "Ad Privacy Settings",
            subtitle = "Review or change your consent choices",
            onClick = { activity?.let { AdManager.showPrivacyOptionsForm(it) } }
        )
    }
}
