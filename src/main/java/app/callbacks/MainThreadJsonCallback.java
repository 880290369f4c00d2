/*
 * Moves a product translation reply onto the main thread. onResult only posts a
 * ProductTranslationTask that carries the success flag, the reply parameters, the items that were
 * sent and the products, and that task does the rest. ContentTranslator.translateProducts creates
 * this callback.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.runnables.ProductTranslationTask;
import app.shopify.callbacks.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

public class MainThreadJsonCallback implements ResultCallback2 {
    public final ArrayList list;
    public final List items;
    public final ResultCallback2 next;

    public MainThreadJsonCallback(
            ArrayList list,
            List items,
            ResultCallback2 next) {
        this.list = list;
        this.items = items;
        this.next = next;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... params) {
        new Handler(Looper.getMainLooper()).post(new ProductTranslationTask(
                success, params, list, items, next));
    }
}
