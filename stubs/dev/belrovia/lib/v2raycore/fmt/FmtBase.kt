// Stand-in: part of the small working replacement of the outside library dev.belrovia.lib.v2raycore
// (not served). Share-link formatting helper: one query parameter from a (name, value) pair.
package dev.belrovia.lib.v2raycore.fmt

import android.net.Uri

object FmtBase {
    @JvmStatic
    fun postUnsafe(pair: Pair<*, *>): String = "${pair.first}=${Uri.encode(pair.second?.toString() ?: "")}"
}
