package tunnel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import xyz.belrovia.app.tunnel.service.VpnTunnelService;

/**
 * Installed in the service component. ServiceComponentImpl implements it, which makes the cast in
 * Hilt_VpnTunnelService valid.
 */
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface VpnTunnelServiceInjector {
  void injectVpnTunnelService(VpnTunnelService vpnTunnelService);
}
