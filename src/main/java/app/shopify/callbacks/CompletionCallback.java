package app.shopify.callbacks;

import androidx.annotation.Nullable;

import app.callbacks.SyncCompletionListener;

/**
 * Adapts ResultCallback2 to SyncCompletionListener. Only the success flag is forwarded, and extra
 * args are dropped.
 */
public class CompletionCallback implements ResultCallback2 {

    public final SyncCompletionListener delegate;

    public CompletionCallback(SyncCompletionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        delegate.onSyncComplete(success);
    }
}
