package app.filter2

import android.app.Activity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.home.ActivityToggleAction

/**
 * Emits one clickable item whose action is built from activity and state.
 */
class ActivityActionContent(
    val activity: Activity,
    val state: MutableState<Boolean>
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceableGroup(1173252709)
                val activity = this.activity
                // The comparison is by identity. Only a new Activity or an empty slot rebuilds the
                // action. A replaced state alone does not.
                val activityChanged = composer.changedInstance(activity)
                var onClickLambda = composer.rememberedValue()
                // Recreate the click action whenever the activity instance changes
                if (activityChanged || onClickLambda === Composer.Empty) {
                    onClickLambda = ActivityToggleAction(activity, state, 3)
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
                ComposableSingletons.lambda3,
                composer,
                805306368,
                510)
            }
        }
}
