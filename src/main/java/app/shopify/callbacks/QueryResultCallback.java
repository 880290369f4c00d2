/*
 * Holds everything a product list page needs and, when a result arrives on any thread, posts a
 * ProductListTask with the success flag and results to the main looper. The constructor picks the
 * mode: a collection query with a String payload gives mode 1, and a product query with a List
 * payload gives mode 0.
 */
package app.shopify.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ProductPageListener;
import app.models.ListingOptions;

import io.realm.RealmList;
import java.util.List;

/**
 * Posts the query result to the main thread as a product list task.
 */
public final class QueryResultCallback implements ResultCallback {
    /**
     * Set only by the constructors, so the casts in onResult always match the stored types.
     */
    public final int mode;
    public final RealmList realm;
    /**
     * Either a collection query or a product query, depending on mode.
     */
    public final Object client;
    public final Activity activity;
    /**
     * A String in mode 1 and a List in mode 0.
     */
    public final Object payload;
    public final ProductPageListener callbacks;
    public final ListingOptions filter;

    public QueryResultCallback(RealmList realm, com.shopify.buy3.b_2.h2_2 collectionQuery, Activity activity, String payload, ProductPageListener listener, ListingOptions filter) {
        this.mode = 1;
        this.realm = realm;
        this.client = collectionQuery;
        this.activity = activity;
        this.payload = payload;
        this.callbacks = listener;
        this.filter = filter;
    }

    public QueryResultCallback(RealmList realm, com.shopify.buy3.b_2.n7_2 productQuery, Activity activity, List list, ListingOptions filter, ProductPageListener listener) {
        this.mode = 0;
        this.realm = realm;
        this.client = productQuery;
        this.activity = activity;
        this.payload = list;
        this.filter = filter;
        this.callbacks = listener;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (this.mode) {
            case 0:
                RealmList realm = this.realm;
                com.shopify.buy3.b_2.n7_2 productQuery = (com.shopify.buy3.b_2.n7_2) this.client;
                Activity activity = this.activity;
                List list = (List) this.payload;
                ListingOptions filter = this.filter;
                ProductPageListener listener = this.callbacks;
                // This ProductListTask overload takes the filter before the listener.
                new Handler(Looper.getMainLooper()).post(new ProductListTask(success, results, realm, productQuery, activity, list, filter, listener));
                return;
            default:
                RealmList realm2 = this.realm;
                com.shopify.buy3.b_2.h2_2 collectionQuery = (com.shopify.buy3.b_2.h2_2) this.client;
                Activity activity2 = this.activity;
                String text = (String) this.payload;
                ProductPageListener listener2 = this.callbacks;
                ListingOptions filter2 = this.filter;
                // The collection overload of ProductListTask takes the text, then the listener,
                // then the filter.
                new Handler(Looper.getMainLooper()).post(new ProductListTask(success, results, realm2, collectionQuery, activity2, text, listener2, filter2));
                return;
        }
    }
}
