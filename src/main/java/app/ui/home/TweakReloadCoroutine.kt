/*
 * Passes the list to pingProfilesSequentially and returns when that call does.
 */
package app.ui.home

import xyz.belrovia.app.domain.model.TweakProfile
import xyz.belrovia.app.ui.screens.home.HomeViewModel

suspend fun HomeViewModel.reloadTweaks(tweaks: List<TweakProfile>)
{
    pingProfilesSequentially(tweaks)
}
