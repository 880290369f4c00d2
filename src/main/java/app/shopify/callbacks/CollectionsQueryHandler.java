package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.Storefront;

import common.CompletionCallback;
import graph.RequestResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles one batch from loadCollectionsInBatches. All batches share counter, and
 * resultCallback.onComplete(true) fires when counter reaches total, the number of batches.
 */
public final class CollectionsQueryHandler implements Function1 {
    public final Storefront.QueryRootQuery query;
    public final AtomicInteger counter;
    public final int total;
    public final CompletionCallback resultCallback;
    public final ArrayList collected;

    public CollectionsQueryHandler(Storefront.QueryRootQuery query, AtomicInteger counter, int total, CompletionCallback resultCallback, ArrayList results) {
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
        CompletionCallback resultCallback = this.resultCallback;
        ArrayList collected = this.collected;

        RequestResult requestResult = (RequestResult) result;

        if (requestResult instanceof RequestResult.Success) {
            try {
                if(((RequestResult.Success) requestResult).response.success) {
                    ErrorReporter.report(query, requestResult, "Shopify", "getCollectionsByIds", null);
                    counter.getAndIncrement();
                    if(counter.get() == total)
                        resultCallback.onComplete(true);
                } else {
                    // The counter is not incremented here. CollectProductsTask receives it
                    // together with total and the shared list.
                    new Handler(Looper.getMainLooper()).post(new CollectProductsTask(requestResult, collected, counter, total, resultCallback));
                }
            } catch (Exception e) {
                ErrorReporter.report(query, requestResult, "Shopify", "getCollectionsByIds", null);
                counter.getAndIncrement();
                if(counter.get() == total)
                    resultCallback.onComplete(true);
            }
        } else {
            // A failed request still counts as a finished batch, so one failure does not block
            // completion, and completion still reports true.
            ErrorReporter.report(query, requestResult, "Shopify", "getCollectionsByIds", null);
            counter.getAndIncrement();
            if(counter.get() == total)
                resultCallback.onComplete(true);
        }
        return Unit.INSTANCE;
    }
}
