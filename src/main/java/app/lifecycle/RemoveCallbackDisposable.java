package app.lifecycle;

import app.callback.Disposable;
import app.callback.TimeoutRunnable;

/**
 * A [Disposable] that removes a pending [Runnable] from the host's handler when disposed.
 */
public final class RemoveCallbackDisposable implements Disposable {

    /** The component whose handler is used to remove the callback. */
    public final AppServiceComponentBuilder host;

    /** The pending callback to remove on disposal. */
    public final TimeoutRunnable callback;

    /**
     * Creates a [RemoveCallbackDisposable].
     *
     * @param host     the component holding the handler
     * @param callback the Runnable to remove from the handler's queue
     */
    public RemoveCallbackDisposable(AppServiceComponentBuilder host, TimeoutRunnable callback) {
        this.host = host;
        this.callback = callback;
    }

    /**
     * Removes the pending [callback] from the handler's message queue.
     */
    @Override
    public void dispose() {
        // Removal is matched against the callback given at construction, so it must be the same
        // instance that was scheduled on host.handler.
        this.host.handler.removeCallbacks(this.callback);
    }
}
