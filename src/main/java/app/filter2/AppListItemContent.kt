package app.filter2

import Y.l0_2
import kotlin.jvm.internal.Lambda
import theme.AppColors
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

/**
 * Content of one list item: shows the app row at the given index with its
 * selection state and toggles the selection on click.
 */
class AppListItemContent(
    val apps: List<FilterAppItem>,
    val viewModel: AppFilterViewModel,
    val selectedPackagesState: l0_2,
) : Lambda<Any?>(4), w4.r_2 {

    override fun h(
        o: Any?,
        o1: Any?,
        o2: Any?,
        o3: Any?,
    ): Any? {
        val lazyItem = o as H.c_2
        val i = (o1 as Number).toInt()
        val composer = o2 as Y.j_2
        val changed = (o3 as Number).toInt()
        // dirty gains 4 or 2 from composer.J(lazyItem) only when changed has neither bit of 6 set.
        // It gains 32 or 16 from composer.h(i) only when neither bit of 0x30 is set.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.J(lazyItem)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(i)) 32 else 16)
        }
        // For example, changed = 128 with both checks false gives 128|2|16 = 146, which passes.
        // With J true, dirty is 148, 148 and 0x93 is 144, and the body runs.
        if ((dirty and 0x93) == 146 && composer.r()) {
            composer.v()
        } else {
            // This throws IndexOutOfBoundsException when i is outside apps.
            val app = apps[i]
            composer.K(278595473)
            val isSelected = (selectedPackagesState.value as Set<*>).contains(app.packageName)
            val accent = AppColors.accent(composer)
            composer.K(-683739727)
            val viewModel = this.viewModel
            // Both viewModel and app are checked, so a different app at the same index gets a
            // fresh toggle lambda.
            val inputsChanged = composer.k(viewModel) or composer.k(app)
            var onSelect = composer.f()
            if (inputsChanged || onSelect === Y.j_2.a_2.a) {
                onSelect = { viewModel.toggleAppSelection(app.packageName) }
                composer.C(onSelect)
            }
            @Suppress("UNCHECKED_CAST")
            val selectClick = onSelect as () -> Unit
            composer.B()
            AppRowKt.AppRow(app, isSelected, accent, selectClick, composer, 0)
            composer.B()
        }
        return Unit
    }
}
