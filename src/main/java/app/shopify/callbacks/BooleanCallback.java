/*
 * Adapts a ResultCallback to a CompletionListener, passing only the boolean on the calling thread
 * and dropping any extra objects.
 */
package app.shopify.callbacks;

import androidx.annotation.Nullable;

public class BooleanCallback implements ResultCallback {

    public final app.callbacks.CompletionListener listener;

    public BooleanCallback(app.callbacks.CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, @Nullable Object... objects) {
        listener.onComplete(result);
    }
}
