/*
 * Adapts a result callback to a completion listener, keeping the success flag and dropping every
 * result value.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks.CompletionListener;
import tasks.CompletionNotifier;

/**
 * Passes the success flag to the listener on the main thread.
 */
public class ListenerForwarder implements ResultCallback {
    public final CompletionListener listener;

    public ListenerForwarder(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        // The post defers the listener to a later main-loop pass even when onResult already runs
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(new CompletionNotifier(success, listener));
    }
}
