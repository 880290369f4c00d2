/*
 * A plain holder with no logic of its own: the context is for the owner's use, and the flag's
 * value is set entirely by callers.
 */
package app.callbacks;

import android.content.Context;

/**
 * The cart's sync to a new checkout (DispatchRunnable type 5). requested holds while one is under
 * way, so its owner starts one at a time.
 */
public final class CartSyncTask {
    public final Context context;
    /** Set on the main thread when the sync starts, cleared by SyncCallback on the reply's thread. */
    public volatile boolean requested;

    public CartSyncTask(Context context) {
        this.context = context;
    }
}
