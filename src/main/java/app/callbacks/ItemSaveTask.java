/*
 * Runnable that saves one content item through RealmUserHelper and then hands that item to the
 * next callback with true, so the save always finishes before the callback runs.
 */
package app.callbacks;

import app.model.ContentItem;
import app.shopify.callbacks.ResultCallback2;

public class ItemSaveTask implements Runnable {
    public final ContentItem item;
    public final ResultCallback2 next;

    public ItemSaveTask(ContentItem item, ResultCallback2 next) {
        this.item = item;
        this.next = next;
    }
    @Override
    public void run() {
        RealmUserHelper.saveContentItem(item);
        next.onResult(true, item);
    }
}
