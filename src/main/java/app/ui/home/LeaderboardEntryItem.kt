/*
 * Adds one leaderboard row per entry to a lazy list, ranked by list position.
 */
package app.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import xyz.belrovia.app.data.remote.api.model.LeaderboardEntry

/** Leaderboard rows; the first entry gets rank 4. */
internal fun LazyListScope.leaderboardEntryItems(entries: List<LeaderboardEntry>) {
    // Index 2 shows rank 6. Rows carry no key, so they are tracked by position.
    itemsIndexed(entries) { index, entry ->
        LeaderboardRankRow(index + 4, entry)
    }
}
