/*
 * Runnable that receives the outcome of saving one page of products together with the whole paging
 * context. On success it appends the saved page to the collected list. While the list is below
 * AppUtils.getProductListLimit() and response.o().n() is true, it asks
 * CheckoutStepController.fetchProductsPage for the next page and passes the same list along so the
 * collection grows. Otherwise it delivers the list to the ProductPageListener.
 */
package app.shopify.callbacks;

import android.app.Activity;

import app.callbacks.ProductPageListener;
import app.models.SortOption;

import com.matkit.base.util.AppUtils;
import com.shopify.buy3.b_2.n7_2;
import com.shopify.buy3.b_2.q7_2;

import io.realm.RealmList;
import java.util.List;

public final class ProductsPageLoader implements Runnable {

    public final boolean success;
    /**
     * On success, element 0 must exist and hold the RealmList of saved products, or be null.
     */
    public final Object[] results;
    public final RealmList products;
    public final n7_2 response;
    public final Activity activity;
    public final String query;
    public final String collectionId;
    public final List filters;
    /**
     * Must not be empty: the n() value of its last q7_2 is read on both success paths.
     */
    public final List items;
    public final SortOption sortOption;
    public final ProductPageListener callback;

    public ProductsPageLoader(boolean success, Object[] results, RealmList products, n7_2 response,
                              Activity activity, String query, String collectionId, List filters,
                              List items, SortOption sortOption, ProductPageListener callback) {
        this.success = success;
        this.results = results;
        // Mutated in place by addAll and then handed on, so it carries the products across all
        // fetched pages.
        this.products = products;
        this.response = response;
        this.activity = activity;
        this.query = query;
        this.collectionId = collectionId;
        this.filters = filters;
        this.items = items;
        this.sortOption = sortOption;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        Object[] results = this.results;
        RealmList products = this.products;
        n7_2 response = this.response;
        Activity activity = this.activity;
        String query = this.query;
        String collectionId = this.collectionId;
        List filters = this.filters;
        List items = this.items;
        SortOption sortOption = this.sortOption;
        ProductPageListener callback = this.callback;

        if(success) {
            RealmList pageResults = (RealmList) results[0];
            if (pageResults != null) {
                products.addAll(pageResults);
            }

            // Keep fetching further pages until enough products are collected or none are left.
            if(products.size() < AppUtils.getProductListLimit() && response.o().n()) {
                CheckoutStepController.fetchProductsPage(activity, query, collectionId, filters,
                        ((q7_2) items.get(items.size() - 1)).n(), sortOption, callback, products);
            } else{
                // The count given to the listener is the full accumulated size, not the size of
                // the last page.
                callback.onPageLoaded(products, ((q7_2) items.get(items.size() - 1)).n(), products.size(),
                        response.o().n());
            }

        } else {
            // A failed save discards everything collected so far and reports an empty list, a null
            // cursor argument and 0.
            callback.onPageLoaded(new RealmList(), null, 0,
                    response.o().n());
        }
    }
}
