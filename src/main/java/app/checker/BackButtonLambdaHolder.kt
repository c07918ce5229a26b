package app.checker

import app.theme.ButtonColors
import compose.lambdas.ComposableLambdaHolder
import compose.navicons.BackIcon
import compose.runtime.Composer
import compose.widgets.IconHelper

/** Lambda: back navigation icon. */
object BackButtonLambdaHolder {
    val backIconLambda: ComposableLambdaHolder = ComposableLambdaHolder(22380093, { composer: Composer, changed: Int ->
        if ((changed and 3) != 2 || !composer.skipping) {
            // "Back" is the icon's content description.
            IconHelper.icon(BackIcon.get(), "Back", null, ButtonColors.getIconColor(composer), composer, 48, 4)
        } else composer.skipToGroupEnd()
    }, false)
}
