/*
 * Moves a content-item result to the main thread, where the item is saved with RealmUserHelper and
 * handed on. A successful result saves and passes params[0], which must be a ContentItem. A failed
 * result saves and passes the item given at construction. The next callback gets true either way.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.model.ContentItem;
import app.shopify.callbacks.ResultCallback2;

public class MainThreadItemCallback implements ResultCallback2 {
    public final ResultCallback2 next;
    /**
     * Fallback item, used when the result is a failure.
     */
    public final ContentItem item;

    public MainThreadItemCallback(ResultCallback2 next, ContentItem item) {
        this.next = next;
        this.item = item;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(success) {
                    RealmUserHelper.saveContentItem((ContentItem)params[0]);
                    next.onResult(true, params[0]);
                } else {
                    RealmUserHelper.saveContentItem(item);
                    next.onResult(true, item);
                }
            }
        });
    }
}
