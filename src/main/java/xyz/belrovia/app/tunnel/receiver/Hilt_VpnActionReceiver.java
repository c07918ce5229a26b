/*
 * Injects a VpnActionReceiver's dependencies from the application-level Hilt component the first
 * time it receives a broadcast.
 */
package xyz.belrovia.app.tunnel.receiver;

import entrypoints.SingletonEntryPoint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

@OnReceiveBytecodeInjectionMarker
public abstract class Hilt_VpnActionReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;

  public final Object componentLock = new Object();


  @Override
  public void onReceive(Context context, Intent intent) {
    // Double-checked locking on the volatile flag makes injection happen once even if broadcasts
    // arrive on several threads, while the unlocked read keeps later calls cheap.
    if (!injected) {
      synchronized (componentLock) {
        if (!injected) {
          ((SingletonEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectVpnActionReceiver(UnsafeCasts.<VpnActionReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
