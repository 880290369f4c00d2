/*
 * Resets the task's flag on every outcome. The success flag and the results are ignored, and kind
 * is not stored. The field is volatile, so the main thread sees the reset made on the reply's
 * thread.
 */
package app.callbacks;

import app.shopify.callbacks.ResultCallback;

/**
 * The end of a cart sync, created or not: the sync is no longer requested, so the next missing
 * checkout starts another.
 */
public final class SyncCallback implements ResultCallback {
    public final CartSyncTask task;

    /** kind 1, the cart sync, is the only kind started. */
    public SyncCallback(CartSyncTask task, int kind) {
        this.task = task;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        task.requested = false;
    }
}
