/*
 * Builds a ServiceComponentImpl: service(...) records a non-null Service and returns the builder,
 * and build() requires that step before creating the component from the app component alone.
 */
package app.di;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import dagger.internal.Preconditions;

public final class ServiceComponentBuilderImpl
        implements ServiceComponentBuilder {
    public final AppComponent singletonCImpl;
    public Service service;

    public ServiceComponentBuilderImpl(AppComponent singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceComponentBuilder service(
            Service service) {
        service.getClass(); // throws on null
        this.service = service;
        return this;
    }

    @Override
    public ServiceComponent build() {
        // Throws IllegalStateException when service(...) was not called first.
        Preconditions.checkBuilderRequirement(this.service, Service.class);
        return new ServiceComponentImpl(this.singletonCImpl);
    }
}
