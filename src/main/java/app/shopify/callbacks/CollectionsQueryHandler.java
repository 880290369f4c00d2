/*
 * Handles the reply to one batch of a collections-by-id query. Several handlers can share one
 * AtomicInteger and one total. Each error path reports the query and result, then increments the
 * counter. Only the call that brings the count to total fires onComplete(true), so the listener
 * hears once for the whole set of batches. A usable result is passed, with the same counter,
 * total, listener and result list, to a CollectProductsTask posted on the main thread.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.Storefront;

import app.callbacks.CompletionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class CollectionsQueryHandler implements Function1 {
    public final Storefront.QueryRootQuery query;
    public final AtomicInteger counter;
    public final int total;
    public final CompletionListener resultCallback;
    public final ArrayList collected;

    public CollectionsQueryHandler(Storefront.QueryRootQuery query, AtomicInteger counter, int total, CompletionListener resultCallback, ArrayList results) {
        this.query = query;
        this.counter = counter;
        this.total = total;
        this.resultCallback = resultCallback;
        this.collected = results;
    }

    @Override
    public final Object invoke(Object result) {
        Storefront.QueryRootQuery query = this.query;
        AtomicInteger counter = this.counter;
        int total = this.total;
        CompletionListener resultCallback = this.resultCallback;
        ArrayList collected = this.collected;

        n8.b_2 requestResult = (n8.b_2) result;

        // Only b_3 results are read further; any other result type is reported and counted just
        // like a flagged error.
        if (requestResult instanceof n8.b_2.b_3) {
            try {
                // A set a.a flag on the result is handled as an error: it is reported under
                // getCollectionsByIds and the batch is counted.
                if(((n8.b_2.b_3) requestResult).a.a) {
                    ErrorReporter.report(query, requestResult, "Shopify", "getCollectionsByIds", null);
                    // incrementAndGet returns the new count, so with total 3 only the third
                    // finished batch calls onComplete; completion is reported with true even when
                    // batches failed.
                    if(counter.incrementAndGet() == total)
                        resultCallback.onComplete(true);
                } else {
                    // Posted to the main looper, so the task runs on the UI thread; this handler
                    // does not count the batch here but hands the shared counter and total on.
                    new Handler(Looper.getMainLooper()).post(new CollectProductsTask(requestResult, collected, counter, total, resultCallback));
                }
            } catch (Exception e) {
                ErrorReporter.report(query, requestResult, "Shopify", "getCollectionsByIds", null);
                if(counter.incrementAndGet() == total)
                    resultCallback.onComplete(true);
            }
        } else {
            ErrorReporter.report(query, requestResult, "Shopify", "getCollectionsByIds", null);
            if(counter.incrementAndGet() == total)
                resultCallback.onComplete(true);
        }
        return Unit.INSTANCE;
    }
}
