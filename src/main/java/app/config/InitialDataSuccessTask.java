/*
 * Runs on the main thread after the configuration was fetched: it serialises config with the
 * controller's Gson into preferences under "initialDataJson", then hands the same object to
 * applyInitialData.
 */
package app.config;

import app.shopify.callbacks.CheckoutStepController;
import app.shopify.callbacks.InitialDataCallback;

import io.swagger.client.model.InitialDataConfigDto;

/**
 * On the main thread: keeps the fetched configuration as the cache that a later failed start reads
 * (CachedDataLoader mode 0), then applies it.
 */
public final class InitialDataSuccessTask implements Runnable {
    public final InitialDataCallback callback;
    public final InitialDataConfigDto config;

    public InitialDataSuccessTask(InitialDataCallback callback, InitialDataConfigDto config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void run() {
        CheckoutStepController owner = callback.owner;
        // The cache is written before applyInitialData runs, so it holds this config even if
        // applying it fails partway.
        owner.preferences.edit().putString("initialDataJson", owner.getGson().toJson(config)).apply();
        owner.applyInitialData(config);
    }
}
