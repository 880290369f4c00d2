/*
 * Receives a response on the calling thread and posts a ProductsByIdsLoader to the main thread,
 * passing the response along with the client, the shared counter, the index and the listener, so
 * the loader runs on the main thread.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterCallback implements kotlin.jvm.functions.Function1 {
    public final com.shopify.buy3.b_2.g8_2 client;
    /**
     * Passed through unchanged to ProductsByIdsLoader.
     */
    public final AtomicInteger counter;
    public final int index;
    public final app.callbacks.CompletionListener listener;

    @Override
    public Object invoke(Object o1) {
        n8.b_2 response = (n8.b_2)o1;
        new Handler(Looper.getMainLooper()).post(new ProductsByIdsLoader(response, this.client, this.counter, this.index, this.listener));
        return kotlin.Unit.INSTANCE;
    }

    public CounterCallback(com.shopify.buy3.b_2.g8_2 client, AtomicInteger counter, int index, app.callbacks.CompletionListener listener) {
        this.client = client;
        this.counter = counter;
        this.index = index;
        this.listener = listener;
    }
}
