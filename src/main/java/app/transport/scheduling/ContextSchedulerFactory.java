/*
 * Dependency-injection factory that assembles a SchedulerImpl from the application context, an
 * event persistence and a scheduler config. Each get() call builds a new SchedulerImpl and,
 * through configFactory.get(), a new config as well, while the persistence is whatever the
 * provider returns.
 */
package app.transport.scheduling;

import android.content.Context;

import app.transport.inject.ContextModule;
import app.transport.inject.Factory;

import app.transport.jobs.SchedulerConfig;
import app.transport.jobs.SchedulerImpl;

import app.transport.persistence.EventPersistence;

import javax.inject.Provider;

public final class ContextSchedulerFactory implements Factory {
    public final ContextModule contextModule;
    public final Provider<EventPersistence> persistenceProvider;
    public final SchedulingConfigFactory configFactory;

    public ContextSchedulerFactory(ContextModule contextModule, Provider provider, SchedulingConfigFactory schedulingConfigFactory) {
        this.contextModule = contextModule;
        this.persistenceProvider = provider;
        this.configFactory = schedulingConfigFactory;
    }

    @Override
    public final Object get() {
        // The context is cast from the module's field, so a value that is not a Context fails here
        // with ClassCastException.
        Context context = (Context) this.contextModule.context;
        EventPersistence eventPersistence = this.persistenceProvider.get();
        SchedulerConfig config = (SchedulerConfig) this.configFactory.get();
        return new SchedulerImpl(context, eventPersistence, config);
    }
}
