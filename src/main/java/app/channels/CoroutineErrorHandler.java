/*
 * Adapts a three-argument callback into a call to CoroutineHandlers.handleError, forwarding the
 * stored handler and receiver with the CoroutineCallback passed as the third argument, then
 * returns Unit.INSTANCE.
 */
package app.channels;

import app.function.Function1;
import app.function.Function3;

import app.coroutines.CoroutineHandlers;

import app.lang.Unit;

import app.continuation.CoroutineCallback;

public final class CoroutineErrorHandler implements Function3 {

    public final Function1 handler;
    public final Object receiver;

    public CoroutineErrorHandler(Object receiver, Function1 handler) {
        this.handler = handler;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object error, Object callbackInput, Object state) {
        // A first argument that is not a Throwable fails here with ClassCastException before
        // handleError runs.
        Throwable cause = (Throwable) error;
        CoroutineCallback callback = (CoroutineCallback) state;

        CoroutineHandlers.handleError(
            this.handler,
            this.receiver,
            callback
        );

        return Unit.INSTANCE;
    }
}
