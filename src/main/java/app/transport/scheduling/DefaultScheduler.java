/*
 * Accepts events for a transport context and hands each one to an executor as a
 * SchedulingRunnable, so schedule returns before any lookup or storage happens. The runnable reads
 * the dispatcher, event store, persistence and backend registry from this instance and logs
 * through the shared static logger.
 */
package app.transport.scheduling;

import app.tunnel.config.EventContext;
import app.tunnel.config.SchedulingLog;
import app.tunnel.config.TransportContext;

import app.transport.backends.Dispatcher;

import app.transport.jobs.BackendRegistry;

import app.transport.persistence.EventPersistence;

import app.transport.store.EventStore;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import javax.inject.Inject;

public final class DefaultScheduler implements Scheduler {
    /**
     * Shared with SchedulingRunnable, which writes its warnings through it; the logger is named
     * after the SchedulingLog class.
     */
    public static final Logger logger;
    public final BackendRegistry backendRegistry;
    public final Executor executor;
    public final Dispatcher dispatcher;
    public final EventPersistence persistence;
    public final EventStore eventStore;

    static {
        Logger logger2 = Logger.getLogger(SchedulingLog.class.getName());
        logger = logger2;
    }

    @Inject
    public DefaultScheduler(Executor executor, Dispatcher dispatcher, BackendRegistry backendRegistry, EventPersistence eventPersistence, EventStore eventStore) {
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.backendRegistry = backendRegistry;
        this.persistence = eventPersistence;
        this.eventStore = eventStore;
    }

    @Override
    public final void schedule(TransportContext transportContext, EventContext eventContext) {
        // The work is deferred, so errors from the backend lookup or from storage reach only the
        // log warnings in the runnable and never the caller.
        SchedulingRunnable runnable = new SchedulingRunnable(this, transportContext, eventContext);
        this.executor.execute(runnable);
    }
}
