/*
 * Runnable that handles one batch result of a products-by-ids query as part of a group of batches.
 * The batches share one AtomicInteger and know the total batch count. A failed batch is reported
 * and counted here. A usable batch is mapped to ListItem objects and passed to
 * RealmUserHelper.saveProducts with a CounterResultCallback that holds the same counter, total and
 * listener. Only the count that reaches the total triggers the CompletionListener.
 */
package app.shopify.callbacks;

import app.callbacks.CompletionListener;
import app.callbacks.ShopifyModelMapper;
import app.callbacks.RealmUserHelper;
import app.model.ListItem;

import com.shopify.buy3.b_2.f8_2;
import com.shopify.buy3.b_2.l7_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProductsByIdsLoader implements Runnable {

    public ProductsByIdsLoader(n8.b_2 products, com.shopify.buy3.b_2.g8_2 response, AtomicInteger atomicInteger,
                               int totalCount, CompletionListener callback) {
        this.state = products;
        this.client = response;
        this.counter = atomicInteger;
        this.total = totalCount;
        this.callback = callback;
    }

    public final n8.b_2 state;
    public final com.shopify.buy3.b_2.g8_2 client;
    public final AtomicInteger counter;
    public final int total;
    public final CompletionListener callback;

    @Override
    public final void run() {
        n8.b_2 products = this.state;
        com.shopify.buy3.b_2.g8_2 response = this.client;
        AtomicInteger atomicInteger = this.counter;
        int totalCount = this.total;
        CompletionListener callback = this.callback;
        // Anything other than a b_3 result goes to the final else branch and is reported as a
        // failure.
        if (products instanceof n8.b_2.b_3) {
            n8.b_2.b_3 success = (n8.b_2.b_3) products;
            // Errors that canIgnoreErrors accepts count as success, and the data is still
            // saved.
            if (success.a.a && !CheckoutStepController.canIgnoreErrors(products)) {
                // Reported under the "Shopify" label with the query response and the result state;
                // no extra tag is given.
                ErrorReporter.report(response, products, "Shopify", "getShopifyProductsByIds", null);
                atomicInteger.getAndIncrement();
                // Example: with totalCount 3 and the counter already at 2, this increment makes 3
                // and fires onComplete(true). The listener gets true even when this batch failed.
                if(atomicInteger.get() == totalCount){
                    callback.onComplete(true);
                }
            } else {

                ArrayList items = new ArrayList();
                f8_2 rootResponse = (f8_2) success.a.b;

                // Null entries, and entries that ShopifyModelMapper.toProduct maps to null, are
                // skipped, so items may be shorter than r() or empty.
                for(Object o : rootResponse.r()) {
                    if(o != null) {
                        ListItem product = ShopifyModelMapper.toProduct((l7_2) o);
                        if (product != null) {
                            items.add(product);
                        }
                    }
                }

                // From here the counting for this batch is handed to CounterResultCallback, so
                // this branch does not touch the counter itself.
                RealmUserHelper.saveProducts(items, new CounterResultCallback(atomicInteger, totalCount, callback));
            }
        } else {
            ErrorReporter.report(response, products, "Shopify", "getShopifyProductsByIds", null);
            atomicInteger.getAndIncrement();
            if(atomicInteger.get() == totalCount){
                callback.onComplete(true);
            }
        }
    }
}
