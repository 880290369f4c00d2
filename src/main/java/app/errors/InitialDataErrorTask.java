/*
 * Runs on the main thread after the configuration fetch failed: it builds a CachedDataLoader in
 * mode 0 from the callback's controller, the ApiException and the status code, and runs it at
 * once.
 */
package app.errors;

import app.shopify.callbacks.CachedDataLoader;
import app.shopify.callbacks.InitialDataCallback;

import io.swagger.client.ApiException;

/**
 * On the main thread: the configuration could not be fetched, so the cached one is used, or the error
 * is shown (CachedDataLoader mode 0). The status code goes on as the attempt.
 */
public final class InitialDataErrorTask implements Runnable {
    public final InitialDataCallback callback;
    public final ApiException error;
    public final String key;
    public final int statusCode;

    public InitialDataErrorTask(InitialDataCallback callback, ApiException error, String key, int statusCode) {
        this.callback = callback;
        this.error = error;
        this.key = key;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        // Run directly rather than posted again, because this task already runs on the main
        // thread.
        new CachedDataLoader(callback.owner, error, statusCode, 0).run();
    }
}
