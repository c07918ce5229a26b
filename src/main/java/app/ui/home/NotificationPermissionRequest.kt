package app.ui.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.content.ContextCompat

/**
 * =========================================================================================
 * NOTIFICATION PERMISSION HANDLING
 * =========================================================================================
 */

/**
 * Requests the Post Notifications permission on Android 13 (TIRAMISU) and above.
 *
 * @param context The context used to check the current permission state.
 * @param permissionLauncher The launcher to trigger the system permission dialog.
 */
fun NotificationPermissionRequest(
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
	    // Android 13 (TIRAMISU) and above require a dynamic permission to show ANY notification.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		        // The permission is checked first, so the dialog opens only while it is missing,
		        // and calling this when it is already granted does nothing.
		        val isGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
			            // The user's answer arrives only through the launcher's own callback, and
			            // nothing here waits for it.
			            if (isGranted != PackageManager.PERMISSION_GRANTED) {
				                // If the permission is missing, trigger the system request dialog.
				                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
				            }
			    }
	    // On Android 12 and below, this check is skipped as 'POST_NOTIFICATIONS' doesn't exist.
    }
