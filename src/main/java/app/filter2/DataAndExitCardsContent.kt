package app.filter2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.home.StateFlagAction
import app.ui.home.StateSwitchAction

/**
 * Shows the Clear Data and Exit settings rows with a divider between them. Each row's click action
 * is built around its own MutableState.
 */
class DataAndExitCardsContent(
    val clearDataEnabled: MutableState<Boolean>,
    val exitEnabled: MutableState<Boolean>
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
            // The whole body is skipped only when the changed flags pass this test and the
            // composer reports skipping. Otherwise both rows are emitted.
            if ((changed and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val deleteForeverIconValue = Icons.Filled.DeleteForever
                composer.startReplaceableGroup(114295342)
                // The action is created once, on first composition, and then reused from the
                // composer. It keeps the clearDataEnabled captured at that point.
                var onClickLambda = composer.rememberedValue()
                if (onClickLambda === Composer.Empty) {
                    onClickLambda = StateSwitchAction(7, clearDataEnabled)
                    composer.updateRememberedValue(onClickLambda)
                }
                composer.endReplaceableGroup()
                app.filter2.SettingsItem(
                deleteForeverIconValue,
                null,
                "Clear Data",
                "Reset all app settings and configs",
                null,
                onClickLambda as () -> Unit,
                composer,
                200064,
                18)
                app.filter2.SettingsDivider(0, composer)
                val exitToAppIconValue = Icons.Filled.ExitToApp
                composer.startReplaceableGroup(114304681)
                // The exit action uses the same remember pattern, built once around exitEnabled.
                var onClickLambda2 = composer.rememberedValue()
                if (onClickLambda2 === Composer.Empty) {
                    onClickLambda2 = StateFlagAction(4, exitEnabled)
                    composer.updateRememberedValue(onClickLambda2)
                }
                composer.endReplaceableGroup()
                app.filter2.SettingsItem(
                exitToAppIconValue,
                null,
                "Exit",
                "Close the application",
                null,
                onClickLambda2 as () -> Unit,
                composer,
                200064,
                18)
            }
        }
}
