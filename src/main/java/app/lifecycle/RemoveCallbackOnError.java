package app.lifecycle;

import app.function.Function1;

import app.lang.Unit;

/**
 * A [Function1] that removes a scheduled [Runnable] from the host's handler
 * when invoked with a [Throwable].
 */
public final class RemoveCallbackOnError implements Function1 {

    /** The component whose handler holds the scheduled Runnable. */
    public final AppServiceComponentBuilder host;

    /** The Runnable to remove when invoked. */
    public final CallbackRunnable callback;

    /**
     * Creates a [RemoveCallbackOnError].
     *
     * @param host     the component holding the handler
     * @param callback the Runnable to remove from the handler's queue
     */
    public RemoveCallbackOnError(AppServiceComponentBuilder host, CallbackRunnable callback) {
        this.host = host;
        this.callback = callback;
    }

    /**
     * Removes the scheduled [callback] from the handler, then returns [Unit.INSTANCE].
     */
    @Override
    public Object invoke(Object cancellation) {
        // The cast only checks the argument's type. The cause itself is never used, so every
        // cancellation leads to the same removal.
        Throwable cancellationException = (Throwable) cancellation;
        // This runs on every invocation, whatever the cause.
        this.host.handler.removeCallbacks(this.callback);
        return Unit.INSTANCE;
    }
}
