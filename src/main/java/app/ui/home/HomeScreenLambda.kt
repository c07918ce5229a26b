/*
 * Runs one of several single-argument callbacks chosen by an integer kind. Kind 0 launches a
 * suspend action on the view model's scope on the IO dispatcher, kind 1 adds leaderboard items to
 * a lazy list, and kind 2 passes an address to a tool callback with PINGER. Any other kind hands
 * placement to ContentPainterNode.r1.
 */
package app.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.layout.Placeable
import androidx.lifecycle.viewModelScope
import coil.compose.ContentPainterNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.checker.NetworkTool
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Several small callbacks share this class; [kind] selects which one runs
 * and [target] is the value it captured.
 */
class HomeScreenLambda(val kind: Int, val target: Any?) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Each cast below throws ClassCastException if arg or target does not fit the chosen kind.
        // Every branch returns Unit except the else branch, which returns whatever r1 gives.
        when (kind) {
            0 -> {
                val callback = arg as suspend (HomeViewModel) -> Unit
                val model = target as HomeViewModel
                // Returns at once. The callback runs later on an IO thread and is cancelled along
                // with the view model's scope.
                model.viewModelScope.launch(Dispatchers.IO) { callback(model) }
                return Unit
            }
            1 -> {
                val scope = arg as LazyListScope
                val entries = target as List<Any?>
                scope.item { LeaderboardHeaderItem(entries) }
                scope.item { LeaderboardEntries(entries) }
                // The first three of the top 30 are shown above; the rest are listed below.
                val top = entries.take(30)
                // Example: 35 entries give a top of 30 and a rest of 27, while 3 or fewer entries
                // give an empty rest, so no section title or rows are added.
                val rest = if (top.size > 3) top.drop(3) else emptyList()
                if (rest.isNotEmpty()) {
                    scope.item { LeaderboardSectionTitle() }
                    scope.items(rest) { entry -> LeaderboardEntryItem(entry) }
                }
                return Unit
            }
            2 -> {
                val ip = arg as String
                val onTool = target as (NetworkTool, String) -> Unit
                onTool(NetworkTool.PINGER, ip)
                return Unit
            }
            else -> return ContentPainterNode.r1(target as Placeable, arg as Placeable.PlacementScope)
        }
    }
}
