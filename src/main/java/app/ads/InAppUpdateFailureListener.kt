package app.ads

import com.google.android.gms.tasks.OnFailureListener

/** A failed update-info request falls back to the app's own update dialog. */
class InAppUpdateFailureListener(private val fallback: () -> Unit) : OnFailureListener {
    override fun onFailure(e: Exception) = fallback()
}
