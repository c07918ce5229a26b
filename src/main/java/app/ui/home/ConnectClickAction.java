/*
 * Handles a connect click as a choice among three paths. When an update is required, it shows a
 * toast and, if an activity is present, asks the view model to prepare the VPN, and it never
 * connects or disconnects. Otherwise an active connection (connected, connecting or reconnecting)
 * is disconnected. Any other state either launches a notification permission request or calls
 * $onPermissionGranted directly.
 */
package app.ui.home;

import android.content.Context;
import android.os.Build;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import xyz.belrovia.app.MainActivity;
import xyz.belrovia.app.domain.model.ConnectionState;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class ConnectClickAction implements Function0<Unit> {
    public final Context $context;
    public final HomeViewModel $model;
    public final boolean $showUpdateRequired;
    public final ManagedActivityResultLauncher $snackbarHost;
    public final MainActivity $activity;
    /**
     * The state is read when the click happens, not at construction, so each click sees the latest
     * state.
     */
    public final MutableState<ConnectionState> $connectionState;
    public final Function0<Unit> $onPermissionGranted;

    public ConnectClickAction(boolean $showUpdateRequired, Context $context, MainActivity mainActivity, HomeViewModel $model, ManagedActivityResultLauncher $snackbarHost, Function0<Unit> $onPermissionGranted, MutableState<ConnectionState> $connectionState) {
        this.$showUpdateRequired = $showUpdateRequired;
        this.$context = $context;
        this.$activity = mainActivity;
        this.$model = $model;
        this.$snackbarHost = $snackbarHost;
        this.$onPermissionGranted = $onPermissionGranted;
        this.$connectionState = $connectionState;
    }

    @Override
    public Unit invoke() {
        boolean showUpdateRequired = this.$showUpdateRequired;
        HomeViewModel $model = this.$model;
        // The update check comes before the connection state, so even a connected session is not
        // disconnected while $showUpdateRequired is true.
        if (showUpdateRequired) {
            ToastManager.INSTANCE.show(this.$context, "Update required to connect. Please install the latest version.", true, 0);
            MainActivity activity = this.$activity;
            // $activity may be null, and then the toast is the only effect.
            if (activity != null) {
                $model.prepareVpn(activity);
            }
        }
        else {
            ConnectionState connectionState = this.$connectionState.getValue();
            // Any other state value falls through to the permission check below.
            if (connectionState instanceof ConnectionState.Connected || connectionState instanceof ConnectionState.Connecting || connectionState instanceof ConnectionState.Reconnecting) {
                $model.disconnect();
            }
            else if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this.$context, "android.permission.POST_NOTIFICATIONS") != 0) {
                // POST_NOTIFICATIONS exists only from API 33, so older devices skip this branch; 0
                // is PERMISSION_GRANTED. Here $snackbarHost.launch gets the permission name and the
                // connect goes on from the launcher's result once the user grants it.
                this.$snackbarHost.launch("android.permission.POST_NOTIFICATIONS");
            }
            else {
                // This runs both below API 33 and when the permission is already held, so in those
                // cases the callback runs without waiting for a prompt.
                this.$onPermissionGranted.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
