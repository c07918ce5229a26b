/*
 * Declares the single method through which the singleton component injects an IsvApplication;
 * @InstallIn places it on SingletonComponent.
 */
package app.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

import xyz.belrovia.app.IsvApplication;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = IsvApplication.class)
public interface IsvApplicationEntryPoint {
  void injectIsvApplication(IsvApplication isvApplication);
}
