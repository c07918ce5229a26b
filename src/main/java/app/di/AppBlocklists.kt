/*
 * Holds two fixed sets of Android package names, one of games and one of torrent and download
 * apps, and offers each again through an accessor. It also has a helper that builds a flag image
 * URL from a country code.
 */
package app.di

import app.network.ServiceUrl

/**
 * Package names of game apps and of torrent and download manager apps.
 */
object AppBlocklists {

    /**
     * Lookups match exact strings, so a package name that differs only in letter case is not in
     * the set.
     */
    val GAME_PACKAGES = setOf(
        "com.dts.freefireth",
        "com.dts.freefiremax",
        "com.mobile.legends",
        "com.tencent.ig",
        "com.pubg.imobile",
        "com.vng.pubgmobile",
        "com.activision.callofduty.shooter",
        "com.garena.game.codm",
        "com.roblox.client",
        "com.miHoYo.GenshinImpact",
        "com.HoYoverse.hkrpgoversea",
        "com.mojang.minecraftpe",
        "com.riotgames.league.wildrift",
        "com.supercell.brawlstars",
        "com.supercell.clashofclans",
        "com.supercell.clashroyale",
        "com.ea.gp.apexlegendsmobilefps",
        "com.garena.game.kgid",
        "com.miraclegames.farlight84",
        "jp.konami.pesam",
        "com.kurogame.wutheringwaves.global",
        "com.axlebolt.standoff2",
    )

    val TORRENT_PACKAGES = setOf(
        "com.bittorrent.client",
        "com.bittorrent.client.pro",
        "com.utorrent.client",
        "com.utorrent.client.pro",
        "com.delphicoder.flud",
        "com.delphicoder.flud.paid",
        "idm.internet.download.manager",
        "idm.internet.download.manager.plus",
        "com.frostwire.android",
        "com.gianlu.aria2app",
        "org.proninyaroslav.libretorrent",
        "torrent.download.fast.torrents",
        "com.zetaflow.tordroid",
        "com.mobilityflow.torrent",
        "com.transmissionbt",
        "com.biglybt.android.client",
    )

    /** The same lists under the names the tunnel's routing code uses. */
    fun gamingApps(): Set<String> = GAME_PACKAGES

    /**
     * A getter with no backing field, so each read returns the same TORRENT_PACKAGES set.
     */
    val torrentApps: Set<String> get() = TORRENT_PACKAGES

    /** Flag image URL for an ISO country code. */
    fun flagUrl(code: String): String {
        // The code is lowercased before it is trimmed, so " UK " becomes "uk".
        val normalized = code.lowercase().trim()
        // Only two codes are rewritten: "uk" becomes "gb" and "ea" becomes "es". Any other input
        // passes through unchanged, even one that is empty or not a real code.
        val fixed = when (normalized) {
            "uk" -> "gb"
            "ea" -> "es"
            else -> normalized
        }
        // Example: "UK" gives the path w160/gb.png on the flag host, and that string is handed to
        // ServiceUrl.of.
        return ServiceUrl.of("https://flagcdn.com/w160/$fixed.png")
    }
}
