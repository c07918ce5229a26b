/*
 * Emits the leaderboard distribution preview followed by an 8 dp gap into whatever layout calls
 * it.
 */
package app.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import xyz.belrovia.app.data.remote.api.model.LeaderboardEntry

/** Top 5 leaderboard entries preview. */
@Composable
internal fun LeaderboardHeaderItem(entries: List<LeaderboardEntry>) {
    // take(5) never throws: three entries pass all three, and an empty list passes none.
    ChallengerDistribution(leaders = entries.take(5))
    Spacer(modifier = Modifier.height(8.dp))
}
