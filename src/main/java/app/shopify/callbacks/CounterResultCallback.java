/*
 * Turns a ResultCallback result into a main-thread CounterUpdateRunnable carrying the shared
 * counter, the boolean, this callback's index and the listener; any extra objects are dropped.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

public class CounterResultCallback implements ResultCallback {

    public final AtomicInteger counter;
    /**
     * Passed unchanged to every posted CounterUpdateRunnable.
     */
    public final int index;
    public final app.callbacks.CompletionListener listener;

    public CounterResultCallback(AtomicInteger counter, int index, app.callbacks.CompletionListener listener) {
        this.counter = counter;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, @Nullable Object... objects) {
        new Handler(Looper.getMainLooper()).post(new tasks.CounterUpdateRunnable(counter, result, index, listener));
    }
}
