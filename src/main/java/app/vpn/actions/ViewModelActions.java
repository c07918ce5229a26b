package app.vpn.actions;

import app.navigation.Route;

import app.ui.screens.RefreshCoroutine;

import app.ui.home.ServerCategory;

import app.flow.MutableValueHolder;
import app.flow.StateHolder;

import app.filter2.SetAppFilterModeCoroutine;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.G_2;
import androidx.navigation.k_2;

import app.ads.FallbackAppUpdate;

import app.callback.CoroutineBuilders;

import app.lang.Unit;

import app.function.Function0;
import app.function.Function1;

import xyz.belrovia.app.domain.model.ConnectionState;
import xyz.belrovia.app.tunnel.service.VpnTunnelService;
import xyz.belrovia.app.ui.screens.apps.AppListViewModel;
import xyz.belrovia.app.ui.screens.home.HomeViewModel;
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel;

/**
 * One callback class shared by several screens. kind picks the action and the type target must
 * have; a mismatched pair fails with ClassCastException.
 */
public final class ViewModelActions implements Function0 {
    public final int kind;
    public final Object target;

    public ViewModelActions(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        ConnectionState state = null;
        switch (this.kind) {
            case 0:
                // Clearing running before the checks means a repeated call sees wasRunning false,
                // so one running period triggers at most one reconnect attempt.
                SshProtocolHandler handler = (SshProtocolHandler) this.target;
                boolean wasRunning = handler.running;
                handler.running = false;
                // A disconnect while stopping is set must not trigger a reconnect.
                if (wasRunning && !handler.stopping) {
                    VpnTunnelService instance = VpnTunnelService.current;
                    VpnTunnelService current = VpnTunnelService.current;
                    if (current != null) {
                        MutableValueHolder flow = current.getConnectionManager().connectionState;
                        if (flow != null) {
                            state = (ConnectionState) flow.state.getValue();
                        }
                    }
                    // Reconnects only while the manager still reports Connected. If the service or
                    // its state flow is absent, state stays null and nothing happens.
                    if (state instanceof ConnectionState.Connected) {
                        VpnTunnelService vpnTunnelService = VpnTunnelService.current;
                        if (vpnTunnelService != null) {
                            vpnTunnelService.attemptReconnect("SSH", "Disconnected");
                        }
                    }
                }
                return Unit.INSTANCE;
            case 1:
                String route = Route.AppFilterRoute.instance.route;
                k_2.o((G_2) this.target, route, null, 6);
                return Unit.INSTANCE;
            case 2:
                AppListViewModel appListViewModel = (AppListViewModel) this.target;
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(appListViewModel), null, null, new RefreshCoroutine(appListViewModel, null), 3);
                return Unit.INSTANCE;
            case 3:
                StateHolder stateHolder = ((HomeViewModel) this.target).updateDialogState;
                FallbackAppUpdate fallbackAppUpdate = (FallbackAppUpdate) stateHolder.getValue();
                // A forced update dialog stays open; only an optional or absent update clears the
                // dialog state.
                if (fallbackAppUpdate == null || !fallbackAppUpdate.forceUpdate) {
                    stateHolder.setValue(null);
                }
                return Unit.INSTANCE;
            case 4:
                ((Function1) this.target).invoke(ServerCategory.TYPES);
                return Unit.INSTANCE;
            // Every kind other than 0 to 4 ends up here and sets the app filter mode to EXCLUDE.
            default:
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.target;
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(settingsViewModel), null, null, new SetAppFilterModeCoroutine(settingsViewModel, "EXCLUDE", null), 3);
                return Unit.INSTANCE;
        }
    }
}
