/*
 * A single callback type whose kind selects one of six UI or tunnel actions on an untyped target,
 * which each branch casts to the type it needs. Kinds 0 to 4 have their own branches, and every
 * other value falls through to the settings action. The kind and target type must therefore match,
 * or the cast fails with ClassCastException.
 */
package app.vpn.actions;

import app.navigation.Route;

import app.ui.screens.RefreshCoroutine;

import app.ui.home.ServerCategory;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.filter2.SetAppFilterModeCoroutine;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;

import app.ads.FallbackAppUpdate;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import xyz.belrovia.app.domain.model.ConnectionState;
import xyz.belrovia.app.tunnel.service.VpnTunnelService;
import xyz.belrovia.app.ui.screens.apps.AppListViewModel;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel;

public final class ViewModelActions implements Function0<Unit> {
    /**
     * Kind 0 stops an SSH handler, 1 navigates, 2 refreshes the app list, 3 dismisses the update
     * dialog, 4 calls a category callback, and any other value changes the app filter mode.
     */
    public final int kind;
    public final Object target;

    public ViewModelActions(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        ConnectionState state = null;
        switch (this.kind) {
            case 0:
                SshProtocolHandler handler = (SshProtocolHandler) this.target;
                // The old running flag is read before it is cleared, so only a handler that was
                // running can trigger a reconnect.
                boolean wasRunning = handler.getRunning();
                handler.setRunning(false);
                // A reconnect is attempted only when getStopping() is false and the service
                // reports a Connected state; with no service, state stays null and nothing
                // happens.
                if (wasRunning && !handler.getStopping()) {
                    VpnTunnelService instance = VpnTunnelService.instance;
                    VpnTunnelService current = VpnTunnelService.instance;
                    if (current != null) {
                        state = current.getConnectionManager().getConnectionState().getValue();
                    }
                    if (state instanceof ConnectionState.Connected) {
                        VpnTunnelService vpnTunnelService = VpnTunnelService.instance;
                        if (vpnTunnelService != null) {
                            vpnTunnelService.attemptReconnect("SSH", "Disconnected");
                        }
                    }
                }
                return Unit.INSTANCE;
            case 1:
                // The route is read from Route.AppFilter and passed to the target NavController.
                String route = Route.AppFilter.INSTANCE.getRoute();
                ((NavController) this.target).navigate(route);
                return Unit.INSTANCE;
            case 2:
                AppListViewModel appListViewModel = (AppListViewModel) this.target;
                // The refresh runs in the view model's own coroutine scope, so it is cancelled
                // when that view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(appListViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCoroutine(appListViewModel));
                return Unit.INSTANCE;
            case 3:
                MutableStateFlow<FallbackAppUpdate> stateHolder = ((HomeViewModel) this.target).updateDialogState;
                FallbackAppUpdate fallbackAppUpdate = stateHolder.getValue();
                // A forced update keeps its dialog; any other value, including no dialog at all,
                // sets the state to null.
                if (fallbackAppUpdate == null || !fallbackAppUpdate.getForceUpdate()) {
                    stateHolder.setValue(null);
                }
                return Unit.INSTANCE;
            // Passes ServerCategory.TYPES to the target callback.
            case 4:
                ((Function1) this.target).invoke(ServerCategory.TYPES);
                return Unit.INSTANCE;
            default:
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.target;
                // Launches a coroutine in the settings view model's scope that sets the app filter
                // mode to "EXCLUDE".
                BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetAppFilterModeCoroutine(settingsViewModel, "EXCLUDE"));
                return Unit.INSTANCE;
        }
    }
}
