/*
 * Chooses between the content handed back and the fallback, saves it through RealmUserHelper as a
 * list or a page, then passes that same content on to the next callback.
 */
package app.tasks;

import app.callbacks.RealmUserHelper;
import app.model.Page;
import app.shopify.callbacks.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the main thread after a translation: saves what it handed back (params[0]), or on failure
 * the list or page it was given, and reports that with true. variant 0 is a list, 1 a page.
 */
public final class PostResultTask implements Runnable {
    public final boolean success;
    public final Object[] params;
    public final ResultCallback2 next;
    public final Object fallback;
    public final int variant;

    /**
     * Each constructor fixes variant by the type of its fallback, so run() always casts content to
     * the type it was built with.
     */
    public PostResultTask(boolean success, Object[] params, ResultCallback2 next, ArrayList list) {
        this.success = success;
        this.params = params;
        this.next = next;
        this.fallback = list;
        this.variant = 0;
    }

    public PostResultTask(boolean success, Object[] params, ResultCallback2 next, Page page) {
        this.success = success;
        this.params = params;
        this.next = next;
        this.fallback = page;
        this.variant = 1;
    }

    @Override
    public void run() {
        // When success is false, params is never read, so it may then be empty.
        Object content = success ? params[0] : fallback;
        switch (variant) {
            case 0:
                RealmUserHelper.saveAll((List) content);
                break;
            default:
                RealmUserHelper.savePage((Page) content);
        }
        next.onResult(true, content);
    }
}
