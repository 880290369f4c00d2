/*
 * A runnable holding a reply, its page number and a callback. It passes success along with the
 * list, page and last flag, or false alone.
 */
package notifications;

import app.shopify.callbacks.ResultCallback2;

import io.swagger.client.model.NotificationListPaginatedDto;

/**
 * On the main thread: hands one page of notifications on as (list, page, last page); an empty reply
 * counts as a failure.
 */
public final class NotificationListTask implements Runnable {
    public final NotificationListPaginatedDto data;
    public final ResultCallback2 callback;
    public final int page;

    public NotificationListTask(NotificationListPaginatedDto data, ResultCallback2 callback, int page) {
        this.data = data;
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void run() {
        // A reply without a list fails the same way as no reply at all; an empty list still counts
        // as success.
        if (data == null || data.notifications == null) {
            callback.onResult(false);
            return;
        }
        callback.onResult(true, data.notifications, page, data.last);
    }
}
