/*
 * Builds a settings screen in Jetpack Compose from small shared pieces: section headers, bordered
 * cards, dividers, and rows with an icon, text and a trailing control. SettingsScreen collects
 * several StateFlows from a Hilt-provided SettingsViewModel and lays out a scrolling column: a
 * header box, then titled cards. Each collected State goes only to the card content that reads it,
 * along with the view model where that card writes changes back. Three local flags, held with
 * remember, control a what's-new sheet and two alert dialogs drawn after the column; card
 * callbacks only set a flag to true, and each dialog's dismiss paths set it back to false.
 * SettingsItem, LabeledRow and SwitchRow share 16dp side padding, an 18dp icon and a 12dp gap, so
 * their contents line up inside a SettingsCard.
 */
@file:JvmName("SettingsScreenKt")

package app.filter2

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import components.SectionDivider
import modifiers.bottomInset
import app.ui.home.WhatsNewSheet
import theme.borderColor
import theme.cardColor
import theme.headerBackgroundColor
import theme.headerSubtitleColor
import theme.headerTitleColor
import app.compat.text.PackageFlagsFactory
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel

/**
 * The caption is uppercased at render time, so callers pass normal case: "Danger Zone" shows as
 * "DANGER ZONE", in the primary color with 1sp letter spacing.
 */
@Composable
fun SectionHeader(s: String) {
    Text(
        s.uppercase(),
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.sp,
    )
}

/**
 * Holds the chevron vector once it has been built, and is null until the first SettingsItem
 * composes. Being top-level, it is shared by every SettingsItem in the process rather than kept
 * per composition.
 */
private var chevronRightCache: ImageVector? = null

/**
 * The whole row is clickable through Surface's onClick, and the surface is transparent so the
 * enclosing card's color shows through. When both icon and painter are given, only icon is drawn.
 * When neither is given, no icon is drawn but the 12dp spacer still indents the text.
 */
@Composable
fun SettingsItem(
    icon: ImageVector? = null,
    painter: Painter? = null,
    title: String,
    subtitle: String,
    tint: Color? = null,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        color = Color.Transparent,
    ) {
        Row(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A non-null tint colors both the icon and the title, so a red tint turns the whole
            // row red. Without it, the icon uses primary and the title uses onSurface.
            val accent = tint ?: MaterialTheme.colorScheme.primary
            val titleTint = tint ?: MaterialTheme.colorScheme.onSurface
            if (icon != null) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = androidx.compose.ui.Modifier.size(18.dp),
                    tint = accent
                )
            } else if (painter != null) {
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = androidx.compose.ui.Modifier.size(18.dp),
                    tint = accent
                )
            }
            Spacer(androidx.compose.ui.Modifier.width(12.dp))
            // weight(1f) gives the text column all the width left after the icon and chevron,
            // which pins the chevron to the right edge however long the title is.
            Column(
                modifier = androidx.compose.ui.Modifier
                    .weight(1f)
            ) {
                Text(title, style = MaterialTheme.typography.bodyMedium, color = titleTint)
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f))
            }
            // On the first call the 24x24 chevron path is built and stored through also. Later
            // calls take the cached vector and skip the builder. The black fill is replaced at
            // draw time by the Icon tint below.
            Icon(
                imageVector = chevronRightCache ?: androidx.compose.ui.graphics.vector.ImageVector.Builder(
                    name = "Filled.ChevronRight",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 24f,
                    viewportHeight = 24f
                ).addPath(
                    pathData = listOf(
                        androidx.compose.ui.graphics.vector.PathNode.MoveTo(10f, 6f),
                        androidx.compose.ui.graphics.vector.PathNode.LineTo(8.59f, 7.41f),
                        androidx.compose.ui.graphics.vector.PathNode.LineTo(13.17f, 12f),
                        androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo(-4.58f, 4.59f),
                        androidx.compose.ui.graphics.vector.PathNode.LineTo(10f, 18f),
                        androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo(6f, -6f),
                        androidx.compose.ui.graphics.vector.PathNode.Close
                    ),
                    fill = androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color.Black)
                ).build().also { chevronRightCache = it },
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f)
            )
        }
    }
}

/**
 * The content lambda runs in ColumnScope, so callers stack rows and SettingsDivider calls directly
 * inside the 18dp rounded, 1dp bordered card.
 */
@Composable
fun SettingsCard(content: @Composable ColumnScope.() -> Unit) {
    Surface(
        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = cardColor(),
        border = BorderStroke(1.dp, borderColor()),
    ) {
        Column(content = content)
    }
}

/**
 * The 16dp inset on each side matches the row padding, so the line spans the row content instead
 * of touching the card border.
 */
@Composable
fun SettingsDivider() {
    HorizontalDivider(
        modifier = androidx.compose.ui.Modifier.padding(start = 16.dp, end = 16.dp),
        thickness = 0.5.dp,
        color = borderColor(),
    )
}

/**
 * The label takes the remaining width through weight(1f), so the trailing content is measured at
 * its own size and sits against the right edge.
 */
@Composable
fun LabeledRow(
    icon: ImageVector,
    label: String,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(androidx.compose.ui.Modifier.width(12.dp))
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = androidx.compose.ui.Modifier.weight(1f),
        )
        content()
    }
}
/**
 * The viewModel default comes from hiltViewModel, which scopes it to the current
 * ViewModelStoreOwner. A caller can pass its own instance to share state with another screen.
 */
@Composable
fun SettingsScreen(
    onNavigate: () -> Unit,
    onBack: (String) -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),

    ) {
    // These flags survive recomposition but are plain remember state, so they are not saved
    // through the saved-instance-state mechanism when the activity is recreated.
    var consentRequired by remember { mutableStateOf(false) }
    var clearDataDialog by remember { mutableStateOf(false) }
    var exitDialog by remember { mutableStateOf(false) }

    // activity can be null when the context is neither an Activity nor a wrapper around one. That
    // null is passed on to AboutCard and to the exit dialog's confirm button.
    val context = LocalContext.current
    // Unwraps one ContextWrapper level to find the hosting Activity.
    val activity =
        (context as? Activity) ?: (context as? ContextWrapper)?.baseContext as? Activity
    // Package info for the app's own package is queried during composition, with flags from
    // PackageFlagsFactory, and is handed only to AboutCard.
    val pinfo = context.packageManager.getPackageInfo(context.packageName, PackageFlagsFactory.defaultPackageInfoFlags())

    // The parameterless `collectAsState` works only on `StateFlow`. Each state is handed to the
    // card that reads it, so a change recomposes that card.
    val enabled = viewModel.enabled.collectAsState()
    val filterMode = viewModel.filterMode.collectAsState()
    val filterList = viewModel.filterList.collectAsState()
    val userTier = viewModel.userTier.collectAsState()
    val theme = viewModel.theme.collectAsState()
    val notificationsEnabled = viewModel.notificationsEnabled.collectAsState()

    // verticalScroll sits on the outermost column, so the header box scrolls away with the cards
    // instead of staying fixed at the top.
    Column(
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RectangleShape)
            .verticalScroll(rememberScrollState()),
    ) {
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .background(headerBackgroundColor(), RectangleShape)
                .padding(horizontal = 20.dp, vertical = 16.dp),
        ) {
            Row(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = androidx.compose.ui.Modifier.weight(1f)) {
                    Text(
                        "Settings",
                        style = MaterialTheme.typography.headlineMedium,
                        color = headerTitleColor(),
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(androidx.compose.ui.Modifier.height(4.dp))
                    Text(
                        "App configuration",
                        style = MaterialTheme.typography.bodySmall,
                        color = headerSubtitleColor(),
                    )
                }
            }
        }

        // spacedBy(8.dp) also spaces the 4dp Spacer children. The gap from a card to the next
        // header is therefore 8 + 4 + 8 = 20dp, while a header sits 8dp above its card.
        Column(
            modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            SectionHeader("Account")
            SettingsCard { UserTierSettingsCard(tierState = userTier) }
            Spacer(androidx.compose.ui.Modifier.height(4.dp))

            SectionHeader("Appearance")
            // Only the theme state and the view model go to this card, so a theme change
            // recomposes this card's content and not the others.
            SettingsCard { AppThemeSettingsCard(themeNameState = theme, viewModel = viewModel) }
            Spacer(androidx.compose.ui.Modifier.height(4.dp))

            SectionHeader("App Filter")
            SettingsCard {
                // `onBack` receives the rule list picked ("BLOCKLIST"). `onNavigate` opens the app
                // picker.
                AppFilterCardContent(
                    viewModel = viewModel,
                    onSelectAppsClick = onNavigate,
                    onRuleSelected = onBack,
                    appFilterEnabled = enabled,
                    filterMode = filterMode,
                    selectedApps = filterList
                )
            }
            Spacer(androidx.compose.ui.Modifier.height(4.dp))

            SectionHeader("Connection")
            // The notificationsEnabled flow is the State this card receives as
            // autoFailoverEnabled.
            SettingsCard { AutoFailoverCard(autoFailoverEnabled = notificationsEnabled, viewModel = viewModel) }
            Spacer(androidx.compose.ui.Modifier.height(4.dp))

            SectionHeader("About")
            SettingsCard {
                // onShowConsent only sets consentRequired, which shows WhatsNewSheet below on the
                // next recomposition.
                AboutCard(
                    context = context,
                    activity = activity,
                    packageInfo = pinfo,
                    onShowConsent = { consentRequired = true }
                )
            }

            SectionDivider(
                androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
            )

            Spacer(androidx.compose.ui.Modifier.height(4.dp))
            SectionHeader("Danger Zone")
            SettingsCard {
                // Both callbacks only raise a flag, so nothing destructive happens until the user
                // confirms in the matching dialog below.
                DataAndExitCardsContent(
                    onClearData = { clearDataDialog = true },
                    onExit = { exitDialog = true }
                )
            }

            // bottomInset is applied before the 110dp height, which leaves extra empty space under
            // the Danger Zone card at the end of the scroll.
            Spacer(androidx.compose.ui.Modifier.bottomInset().height(110.dp))
        }
    }

    // The sheet and both dialogs are composed outside the scrolling column, so they do not scroll.
    // Each one leaves composition as soon as its flag returns to false.
    if (consentRequired) {
        WhatsNewSheet(onDismiss = { consentRequired = false })
    }

    // The confirm button gets the context, and every path out of the dialog (outside tap, back,
    // the cancel button, or the confirm content's own onDismiss) clears clearDataDialog.
    if (clearDataDialog) {
        androidx.compose.material3.AlertDialog(
            onDismissRequest = { clearDataDialog = false },
            confirmButton = {
                ContextActionContent(context = context, onDismiss = { clearDataDialog = false })
            },
            dismissButton = {
                DismissActionContent(onDismiss = { clearDataDialog = false })
            },
            title = ExitDialogs.clearDataTitle,
            text = ExitDialogs.clearDataMessage,
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
            textContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    // The confirm button receives the possibly null activity and the dismiss button receives the
    // context, so the two buttons act through different objects. Both close the dialog through the
    // same onDismiss.
    if (exitDialog) {
        androidx.compose.material3.AlertDialog(
            onDismissRequest = { exitDialog = false },
            confirmButton = {
                ActivityActionContent(activity = activity, onDismiss = { exitDialog = false })
            },
            dismissButton = {
                ContextDialogContent(context = context, onDismiss = { exitDialog = false })
            },
            title = ExitDialogs.exitApplicationTitle,
            text = ExitDialogs.minimizeMessage,
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
            textContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Stateless: the switch shows ck and only reports taps through onCk. The caller must update the
 * value passed as ck, or the switch returns to its old position on the next recomposition. It uses
 * 10dp vertical padding where the other rows use 14dp.
 */
@Composable
fun SwitchRow(
    icon: ImageVector,
    title: String,
    sub: String,
    ck: Boolean,
    onCk: (Boolean) -> Unit,
) {
    Row(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            icon,
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(androidx.compose.ui.Modifier.width(12.dp))
        Column(
            modifier = androidx.compose.ui.Modifier
                .weight(1f)
        ) {
            Text(title, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
            Text(
                sub,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f)
            )
        }
        // The unchecked thumb reuses the 0.7-alpha onSurfaceVariant of the subtitle, and the
        // checked colors follow the theme's primary pair.
        Switch(
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
                checkedTrackColor = MaterialTheme.colorScheme.primary,
                uncheckedThumbColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                uncheckedTrackColor = MaterialTheme.colorScheme.surfaceVariant,
            ),
            checked = ck,
            onCheckedChange = onCk,
        )
    }
}
