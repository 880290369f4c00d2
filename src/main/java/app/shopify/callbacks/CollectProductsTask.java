package app.shopify.callbacks;

import androidx.annotation.Nullable;

import com.matkit.MatkitApplication;
import com.shopify.buy3.b_2.f8_2;
import com.shopify.buy3.b_2.j6_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.callbacks.RealmUserHelper;
import app.callbacks.ShopifyModelMapper;
import app.callbacks.CompletionListener;

/**
 * Maps the products of a successful result, appends them to the caller's list and saves the whole
 * list.
 */
public class CollectProductsTask implements Runnable {

    public final n8.b_2 result;
    public final ArrayList products;
    public final AtomicInteger counter;
    public final int requestId;
    public final CompletionListener callback;

    public CollectProductsTask(n8.b_2 result,
                               ArrayList products,
                               AtomicInteger counter,
                               int requestId,
                               CompletionListener callback) {
        this.result = result;
        this.products = products;
        this.counter = counter;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The result must be a n8.b_2.b_3. Any other type throws ClassCastException here.
        List<j6_2> result1 = ((f8_2) ((n8.b_2.b_3) result).a.b).r();
        // Items are appended to the list passed in, so the save covers everything in it, not just
        // this batch.
        products.addAll(ShopifyModelMapper.toProducts(result1, MatkitApplication.instance.productOptions));
        RealmUserHelper.saveProductList(products, new ResultCallback2() {
            @Override
            public void onResult(boolean success, @Nullable Object... args) {
                // only the last batch to finish reports completion
                if(counter.incrementAndGet() == requestId) {
                    // The counter is shared by all batches and counts each save as it finishes;
                    // requestId is the number of batches.
                    callback.onComplete(success);
                }
            }
        });
    }
}
