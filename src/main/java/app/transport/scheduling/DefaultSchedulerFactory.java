/*
 * Injection factory that builds a DefaultScheduler from four providers and a
 * ContextSchedulerFactory, asking each one for a value on every get() call.
 */
package app.transport.scheduling;

import app.transport.backends.Dispatcher;

import app.transport.jobs.BackendRegistry;

import app.transport.persistence.EventPersistence;

import app.transport.store.EventStore;

import app.transport.inject.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DefaultSchedulerFactory implements Factory {
    public final Provider<Executor> executorProvider;
    public final Provider<Dispatcher> clockProvider;
    public final ContextSchedulerFactory schedulerModule;
    public final Provider<EventPersistence> persistenceProvider;
    public final Provider<EventStore> eventStoreProvider;

    public DefaultSchedulerFactory(Provider provider, Provider provider2, ContextSchedulerFactory contextSchedulerFactory, Provider provider3, Provider provider4) {
        this.executorProvider = provider;
        this.clockProvider = provider2;
        this.schedulerModule = contextSchedulerFactory;
        this.persistenceProvider = provider3;
        this.eventStoreProvider = provider4;
    }

    @Override
    public final Object get() {
        // The ContextSchedulerFactory result is cast to BackendRegistry, so the SchedulerImpl it
        // builds has to be one or this throws ClassCastException; the arguments are fetched left
        // to right in constructor order.
        return new DefaultScheduler(this.executorProvider.get(), this.clockProvider.get(), (BackendRegistry) this.schedulerModule.get(), this.persistenceProvider.get(), this.eventStoreProvider.get());
    }
}
