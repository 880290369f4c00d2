/*
 * Bridges a ResultCallback2 result to the category fragment: on success the first result is cast
 * to CategoryResult, wrapped with this handler in a UiTask, and posted to the main looper.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.UiTask;
import app.model.CategoryResult;
import app.shopify.callbacks.ResultCallback2;

import com.matkit.theme7.fragment.Theme7CategoryFragment;

/**
 * Hands a new category (results[0], a CategoryResult) to the category screen on the main thread.
 * A failed result changes nothing.
 */
public final class CategoryResultHandler implements ResultCallback2 {
    public final Theme7CategoryFragment fragment;

    public CategoryResultHandler(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (success) {
            // A Handler on the main looper is used because onResult may be called off the main
            // thread; a results[0] of another type throws ClassCastException here, before anything
            // is posted.
            new Handler(Looper.getMainLooper()).post(new UiTask(this, (CategoryResult) results[0]));
        }
    }
}
