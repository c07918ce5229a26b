/*
 * Single-method contract for accepting an event for a transport context.
 */
package app.transport.scheduling;

import app.tunnel.config.EventContext;
import app.tunnel.config.TransportContext;

public interface Scheduler {
    void schedule(TransportContext transportContext, EventContext eventContext);
}
