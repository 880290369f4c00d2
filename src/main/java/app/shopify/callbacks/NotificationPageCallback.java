/*
 * ApiCallback for a paged notifications request. onSuccess casts the body to
 * NotificationListPaginatedDto and wraps it, the ResultCallback2 and the page number in a
 * NotificationListTask. Status code and headers are ignored, and the hooks b and d take byte
 * counts but do nothing with them.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import notifications.NotificationListTask;

import java.util.Map;

/**
 * Passes one page of notifications on to the main thread. The callback runs only on success,
 * because the failure and progress hooks are empty.
 */
public class NotificationPageCallback implements ApiCallback {
    public final ResultCallback2 callback;
    /**
     * The page number this request asked for, passed on unchanged.
     */
    public final int page;
    public NotificationPageCallback(ResultCallback2 callback, int page) {
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        // The cast means the body must be a NotificationListPaginatedDto, and any other type
        // throws here.
        NotificationListPaginatedDto data = (NotificationListPaginatedDto) result;
        // Posting to the main looper makes NotificationListTask run on the main thread, whichever
        // thread delivered the reply.
        Handler handler = new Handler(Looper.getMainLooper());
        // A new Handler is made for each reply, and the task runs later on the main thread, even
        // if this call is already on it.
        handler.post(new NotificationListTask(data, callback, page));

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {

    }

    @Override
    public void b(long bytes, long contentLength, boolean done) {

    }

    @Override
    public void d(long bytes, long contentLength, boolean done) {

    }
}
