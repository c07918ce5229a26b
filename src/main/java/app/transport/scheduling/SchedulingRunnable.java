/*
 * Runs on the scheduler's executor: it looks up the transport backend named in the context, lets
 * that backend transform the event, and stores the result inside an event store transaction. A
 * missing backend or any exception ends in a logged warning, so nothing propagates to the executor
 * thread.
 */
package app.transport.scheduling;

import app.tunnel.config.EventContext;
import app.tunnel.config.TransportContext;

import app.transport.backends.TransportBackend;

import java.util.logging.Logger;

public final class SchedulingRunnable implements Runnable {
    public final DefaultScheduler scheduler;
    public final TransportContext event;
    public final EventContext eventContext;

    public SchedulingRunnable(DefaultScheduler scheduler, TransportContext event, EventContext eventContext) {
        this.scheduler = scheduler;
        this.event = event;
        this.eventContext = eventContext;
    }

    @Override
    public final void run() {
        DefaultScheduler scheduler = this.scheduler;
        TransportContext event = this.event;
        String str = event.backendName;
        EventContext eventContext = this.eventContext;
        Logger logger = DefaultScheduler.logger;
        try {
            // The backend name is the lookup key, and a null result means no backend is registered
            // under that name.
            TransportBackend backend = scheduler.dispatcher.get(str);
            if (backend == null) {
                String str2 = "Transport backend '" + str + "' is not registered";
                logger.warning(str2);
                new IllegalArgumentException(str2);
            } else {
                // The context and the transformed event go into a SqliteEventStore whose execute()
                // persists the event and then schedules the context with the backend registry.
                scheduler.eventStore.runInTransaction(new SqliteEventStore(scheduler, event, backend.transform(eventContext)));
            }
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
        }
    }
}
