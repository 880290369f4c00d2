/*
 * Runnable that saves a list through RealmUserHelper.saveList and then passes the same list to the
 * next callback with true.
 */
package app.callbacks;

import java.util.List;

import app.shopify.callbacks.ResultCallback2;

public class ListSaveTask implements Runnable {
    public final List list;
    public final ResultCallback2 next;

    public ListSaveTask(List list, ResultCallback2 next) {
        this.list = list;
        this.next = next;
    }

    @Override
    public void run() {
        RealmUserHelper.saveList(list);
        next.onResult(true, list);
    }
}
