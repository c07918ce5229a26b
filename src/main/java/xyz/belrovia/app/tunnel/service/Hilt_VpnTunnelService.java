/*
 * Lazily creates a Hilt service component manager for the VPN tunnel service and injects the
 * service's fields from it once, before VpnService's own onCreate runs.
 */
package xyz.belrovia.app.tunnel.service;

import tunnel.VpnTunnelServiceInjector;

import android.net.VpnService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VpnTunnelService extends VpnService
    implements GeneratedComponentManagerHolder {
  public final Object componentLock = new Object();


  public volatile ServiceComponentManager serviceComponentManager;

  public boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking over the volatile field, so concurrent callers share one manager.
    if (serviceComponentManager == null) {
      synchronized (componentLock) {
        if (serviceComponentManager == null) {
          serviceComponentManager = new ServiceComponentManager(this);
        }
      }
    }
    return serviceComponentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // A plain flag is enough because Service.onCreate runs on the main thread; injecting before
    // super.onCreate means fields are set before later lifecycle code uses them.
    if (!injected) {
      injected = true;
      ((VpnTunnelServiceInjector) generatedComponent())
          .injectVpnTunnelService(UnsafeCasts.<VpnTunnelService>unsafeCast(this));
    }
    super.onCreate();
  }
}
