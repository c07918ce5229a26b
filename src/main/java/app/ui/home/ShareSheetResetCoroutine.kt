/*
 * Clears the share tweak title and text states to null; nothing in it suspends.
 */
package app.ui.home

import androidx.compose.runtime.MutableState

suspend fun resetShareSheetState(
    shareTweakTitle: MutableState<String?>,
    shareTweakText:  MutableState<String?>,
) {
    shareTweakTitle.value = null
    shareTweakText.value  = null
}
