package app.filter2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import theme.AppColors
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

/**
 * Content of one list item: shows the app row at the given index with its
 * selection state and toggles the selection on click.
 */
@Composable
fun AppListItemContent(
    apps: List<FilterAppItem>,
    index: Int,
    viewModel: AppFilterViewModel,
    selectedPackagesState: Set<String>,
) {
    // This throws IndexOutOfBoundsException when index is outside apps.
    val app = apps[index]
    val isSelected = selectedPackagesState.contains(app.packageName)
    val accent = AppColors.accent()
    // Both viewModel and app are keys, so a different app at the same index gets a fresh toggle
    // lambda.
    val selectClick = remember(viewModel, app) { { viewModel.toggleAppSelection(app.packageName) } }
    AppFilterRow(app, isSelected, accent, selectClick)
}
