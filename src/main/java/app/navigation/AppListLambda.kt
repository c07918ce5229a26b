/*
 * Two callable adapters for screen callbacks: one navigates to app_list/<category> for a given
 * category string, and the other appends each received PingPacket to a Compose snapshot list.
 */
package app.navigation

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import app.checker.PingPacket

class AppListLambda(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(category: String) {
        navController.navigate("app_list/$category")
    }
}

class PacketCollector(
    private val packets: SnapshotStateList<PingPacket>,
) : (PingPacket) -> Unit {
    override fun invoke(packet: PingPacket) {
        packets.add(packet)
    }
}
