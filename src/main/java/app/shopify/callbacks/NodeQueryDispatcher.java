/*
 * Kotlin function that takes a result object, casts it, and posts a ProductFetchTask carrying it,
 * the stored query and the listener to the main looper. The task therefore runs on the main thread
 * whatever thread invokes this.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.CompletionListener;

public final class NodeQueryDispatcher implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final com.shopify.buy3.b_2.g8_2 query;
    public final CompletionListener callback;

    public NodeQueryDispatcher(com.shopify.buy3.b_2.g8_2 query, CompletionListener callback, int mode) {
        this.mode = mode;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The dispatcher mode maps to a different task mode: 0 posts task mode 1, 1 posts task
        // mode 0, and any other value posts mode 2.
        switch (this.mode) {
            case 0:
                com.shopify.buy3.b_2.g8_2 query = this.query;
                CompletionListener callback = this.callback;
                n8.b_2 result = (n8.b_2) obj;
                new Handler(Looper.getMainLooper()).post(new ProductFetchTask(result, query, callback, 1));
                // Unit is returned because Function1 must return an object.
                return kotlin.Unit.INSTANCE;
            case 1:
                com.shopify.buy3.b_2.g8_2 query2 = this.query;
                CompletionListener callback2 = this.callback;
                n8.b_2 result2 = (n8.b_2) obj;
                new Handler(Looper.getMainLooper()).post(new ProductFetchTask(result2, query2, callback2, 0));
                return kotlin.Unit.INSTANCE;
            default:
                com.shopify.buy3.b_2.g8_2 query3 = this.query;
                CompletionListener callback3 = this.callback;
                n8.b_2 result3 = (n8.b_2) obj;
                new Handler(Looper.getMainLooper()).post(new ProductFetchTask(result3, query3, callback3, 2));
                return kotlin.Unit.INSTANCE;
        }
    }
}
