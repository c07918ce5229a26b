package entrypoints;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import xyz.belrovia.app.tunnel.receiver.VpnActionReceiver;

/**
 * Installed in the singleton component, which injects VpnActionReceiver through it.
 */
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SingletonEntryPoint {
  void injectVpnActionReceiver(VpnActionReceiver vpnActionReceiver);
}
