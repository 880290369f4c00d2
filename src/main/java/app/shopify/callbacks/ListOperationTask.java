/*
 * Optionally stores a list through one of three RealmUserHelper updates, then calls back with true
 * and the same list object. No path reports false, so an exception from storage escapes run.
 */
package app.shopify.callbacks;

import java.util.List;

import app.callbacks.RealmUserHelper;

/**
 * mode picks which RealmUserHelper update runs before the callback; mode 0 skips storage, and any mode
 * above 2 takes the cache update.
 */
public final class ListOperationTask implements Runnable {
    public final int mode;
    public final ResultCallback2 callback;
    public final List list;

    @Override
    public final void run() {
        // Each case returns after its callback, so exactly one path runs per call.
        switch (this.mode) {
            case 0:
                this.callback.onResult(true, this.list);
                return;
            case 1:
                ListOperationTask.runListUpdate(this.list, this.callback);
                return;
            case 2:
                ListOperationTask.runOrderUpdate(this.list, this.callback);
                return;
            default:
                ListOperationTask.runCacheUpdate(this.list, this.callback);
        }
    }

    /**
     * Any int is accepted; values outside 0 to 2, negatives included, fall through to the cache
     * update.
     */
    public ListOperationTask(List categoryList, ResultCallback2 callback, int mode) {
        this.mode = mode;
        this.list = categoryList;
        this.callback = callback;
    }

    /**
     * Fixes mode at 0, so the list goes straight to the callback without being stored.
     */
    public ListOperationTask(ResultCallback2 callback, List categoryList) {
        this.mode = 0;
        this.callback = callback;
        this.list = categoryList;
    }

    /**
     * Each helper finishes storing before the callback runs, so the callback sees the list only
     * after it has been saved.
     */
    private static void runListUpdate(List categoryList, ResultCallback2 callback) {
        RealmUserHelper.updateCategoryList(categoryList);
        callback.onResult(true, categoryList);
    }

    private static void runOrderUpdate(List categoryList, ResultCallback2 callback) {
        RealmUserHelper.updateCategoryOrder(categoryList);
        callback.onResult(true, categoryList);
    }

    private static void runCacheUpdate(List categoryList, ResultCallback2 callback) {
        RealmUserHelper.updateCategoryCache(categoryList);
        callback.onResult(true, categoryList);
    }
}
