/*
 * Holds a stored composable lambda that renders SectionDivider().
 */
package app.ui.home

import androidx.compose.runtime.Composable

object HomeComposables {

    val contentLambda: @Composable () -> Unit = { SectionDivider() }
}
