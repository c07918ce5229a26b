package app.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.screens.CuratedApp

/**
 * Click action over a context; [kind] is the merged-lambda number its caller gives. Kind 1 (the
 * only one the app builds) opens the store page of a curated app.
 */
class ContextAction(val context: Context, val kind: Int, val value: Any) : () -> Unit {
    override fun invoke() {
        val app = value as CuratedApp
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}"))
        // The context may not be an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
