package app.filter2

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.home.ToggleProtocolAction

/**
 * Emits one clickable item whose action is built from context and state.
 */
class ContextActionContent(
    val context: Context,
    val state: MutableState<Boolean>
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceableGroup(1173214230)
                val context = this.context
                // changedInstance compares by identity, so a distinct but equal Context also
                // rebuilds the action. state is not checked, so a new state alone keeps the old
                // action.
                val contextChanged = composer.changedInstance(context)
                var onClickLambda = composer.rememberedValue()
                // Recreate the click action whenever the context instance changes
                if (contextChanged || onClickLambda === Composer.Empty) {
                    onClickLambda = ToggleProtocolAction(context, 2, state)
                    composer.updateRememberedValue(onClickLambda)
                }
                composer.endReplaceableGroup()
                V.C_2.c(
                onClickLambda as () -> Unit,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                ComposableSingletons.lambda4,
                composer,
                805306368,
                510)
            }
        }
}
