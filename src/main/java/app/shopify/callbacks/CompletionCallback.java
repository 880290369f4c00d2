package app.shopify.callbacks;

import androidx.annotation.Nullable;

import app.callbacks.CompletionListener;

/**
 * Adapts ResultCallback2 to CompletionListener. Only the success flag is forwarded, and extra
 * args are dropped.
 */
public class CompletionCallback implements ResultCallback2 {

    public final CompletionListener delegate;

    public CompletionCallback(CompletionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        delegate.onComplete(success);
    }
}
