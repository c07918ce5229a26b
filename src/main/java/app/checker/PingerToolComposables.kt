/*
 * Holds two stored composable lambdas that draw the divider handle and close icon.
 */
package app.checker

import androidx.compose.runtime.Composable

object PingerToolComposables {
    val dividerLambda: @Composable (() -> Unit) = { DividerBoxLambda() }
    val closeIconLambda: @Composable (() -> Unit) = { CloseIconLambda() }
}
