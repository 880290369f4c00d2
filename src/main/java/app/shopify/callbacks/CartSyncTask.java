/*
 * Builds one page of list items from a Storefront.h2_2 result when run. Any items passed in are
 * copied into a new list. If the result has no edges, the listener gets an empty page at once.
 * Otherwise the edges are mapped to ListItem objects and handed to RealmUserHelper.fetchImages,
 * with a QueryResultCallback that carries the copied list and the other constructor values.
 */
package app.shopify.callbacks;

import android.app.Activity;

import com.shopify.buy3.Storefront;

import app.callbacks.ShopifyModelMapper;
import app.callbacks.ProductPageListener;
import app.callbacks.RealmUserHelper;
import io.realm.Realm;
import io.realm.RealmList;
import app.model.ListItem;
import app.models.ListingOptions;

public final class CartSyncTask implements Runnable {
    public final Activity activity;
    public final RealmList items;
    public final Storefront.h2_2 checkout;
    public final ListingOptions filter;
    public final String tag;
    public final ProductPageListener listener;

    public CartSyncTask(RealmList items, Storefront.h2_2 checkout, Activity activity, String tag, ProductPageListener listener, ListingOptions filter) {
        this.items = items;
        this.checkout = checkout;
        this.activity = activity;
        this.tag = tag;
        this.listener = listener;
        this.filter = filter;
    }

    @Override
    public final void run() {
        RealmList items = this.items;
        Storefront.h2_2 result = this.checkout;
        Activity source = this.activity;
        String tag = this.tag;
        ProductPageListener callback = this.listener;
        ListingOptions filter = this.filter;

        // A new list, so addAll never adds to the caller's list; null items leave it empty.
        RealmList combinedItems = new RealmList<>();
        if (items != null) {
            combinedItems.addAll(items);
        }
        int size = result.n().n().size();
        // On this path the listener gets a fresh empty list, a null second argument, zero and the
        // value from result.n().o().n(); the copied items are not passed on.
        if (size <= 0) {
            callback.onPageLoaded(new RealmList<>(), null, 0, result.n().o().n());
            return;
        } else {
            RealmList<ListItem> cartItems = ShopifyModelMapper.fromEdges(result.n().n());
            Realm realm = Realm.getDefaultInstance();
            RealmUserHelper.fetchImages(cartItems, new QueryResultCallback(combinedItems, result, source, tag, callback, filter));
            realm.close();
        }
    }

}
