package app.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import xyz.belrovia.app.data.remote.api.model.LeaderboardEntry

/** List item showing the podium of the first three entries, followed by a gap. */
fun LeaderboardEntries(entries: List<LeaderboardEntry>): @Composable LazyItemScope.() -> Unit = {
    Podium(entries.take(3))
    Spacer(modifier = Modifier.height(8.dp))
}
