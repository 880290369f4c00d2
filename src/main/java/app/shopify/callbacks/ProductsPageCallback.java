/*
 * ResultCallback2 that keeps all the state of a paged products request, namely the page, the raw
 * connection, activity, search text, collection id, filters, items, sort and listener, so that
 * ProductsPageLoader can be built once the save completes. It does no work itself and only passes
 * the save's flag and results on with that state.
 */
package app.shopify.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ProductPageListener;
import app.models.SortOption;

import com.shopify.buy3.b_2.n7_2;

import io.realm.RealmList;
import java.util.List;

/**
 * After a page of products is saved, hands the save's result with the page to ProductsPageLoader
 * on the main thread, which asks for the next page or reports.
 */
public final class ProductsPageCallback implements ResultCallback2 {
    public final RealmList products;
    /**
     * The connection this page came from, handed to ProductsPageLoader as it is.
     */
    public final n7_2 response;
    public final Activity activity;
    public final String query;
    public final String collectionId;
    public final List filters;
    public final List items;
    public final SortOption sortOption;
    public final ProductPageListener callback;

    public ProductsPageCallback(RealmList products, n7_2 response, Activity activity, String query, String collectionId,
                                List filters, List items, SortOption sortOption, ProductPageListener callback) {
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
    public void onResult(boolean success, Object... results) {
        // A new Handler is made for each call, so the loader runs later on the main thread, even
        // if onResult was called there.
        new Handler(Looper.getMainLooper()).post(new ProductsPageLoader(success, results, products, response, activity, query,
                collectionId, filters, items, sortOption, callback));
    }
}
