/*
 * Posts a page result to the main thread as a PostResultTask carrying the success flag, the
 * parameters, the next callback and the page given at construction.
 * ContentTranslator.translatePage casts its callback to this type when it makes no request.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.model.Page;
import app.shopify.callbacks.ResultCallback2;
import app.tasks.PostResultTask;

public class MainThreadPageCallback implements ResultCallback2 {
    public final ResultCallback2 next;
    public final Page page;

    public MainThreadPageCallback(ResultCallback2 next, Page page) {
        this.next = next;
        this.page = page;
    }

    @Override
    public void onResult(boolean success, @Nullable @org.jetbrains.annotations.Nullable Object... params) {
        new Handler(Looper.getMainLooper()).post(new PostResultTask(
                success, params, next, page));
    }
}
