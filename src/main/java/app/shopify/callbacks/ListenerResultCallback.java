package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * Like BooleanCallback, but the listener runs on the main thread through a posted
 * CompletionNotifier. Extra objects are ignored.
 */
public class ListenerResultCallback implements ResultCallback {
    public final app.callbacks.CompletionListener listener;

    public ListenerResultCallback(app.callbacks.CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean result, @Nullable Object... objects) {
        new Handler(Looper.getMainLooper()).post(new tasks.CompletionNotifier(result, listener));
    }
}
