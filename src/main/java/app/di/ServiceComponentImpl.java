/*
 * Injects VpnTunnelService by assigning its fields from providers held by the app component; the
 * component keeps no state beyond that app component reference.
 */
package app.di;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import tunnel.VpnTunnelServiceInjector;

import xyz.belrovia.app.tunnel.service.VpnTunnelService;

public final class ServiceComponentImpl
        implements ServiceComponent, GeneratedComponent, VpnTunnelServiceInjector {
    public final AppComponent singletonCImpl;

    public ServiceComponentImpl(AppComponent singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectVpnTunnelService(VpnTunnelService vpnTunnelService) {
        // Each field is filled from a separate provider get(), in this order. The service's fields
        // must be public because the service lives in another package.
        vpnTunnelService.notificationManager = this.singletonCImpl.preferencesProvider.get();
        vpnTunnelService.connectionManager = this.singletonCImpl.vpnConnectionManagerProvider.get();
        vpnTunnelService.userPreferencesManager = this.singletonCImpl.vpnConfigProvider.get();
        vpnTunnelService.reconnectionManager = this.singletonCImpl.vpnStateProvider.get();
    }
}
