/*
 * Gathers product pages into one RealmList until a size limit is reached or a response flag is
 * false, then hands the list to a ProductPageListener. Kind 0 works from an n7_2 and its list of
 * edges, and kind 1 from an h2_2 and a category id. The response and extra fields hold these per
 * kind, while the logic matches. Each run adds the rows in results[0], then either asks
 * CheckoutStepController for the next page, passing the last edge's n() value and the same list,
 * or reports the page. The list is changed in place and passed along, so every page of one load
 * appends to the same object.
 */
package app.shopify.callbacks;

import android.app.Activity;

import app.callbacks.ProductPageListener;
import app.models.ListingOptions;

import com.matkit.base.util.AppUtils;
import com.shopify.buy3.b_2.h2_2;
import com.shopify.buy3.b_2.n7_2;
import com.shopify.buy3.b_2.q7_2;

import io.realm.RealmList;

import java.util.List;

public final class ProductListTask implements Runnable {

    // 0: all products page, 1: category products page
    public final int kind;
    public final boolean success;
    public final Object[] results;
    public final RealmList products;
    public final Object response;
    public final Activity activity;
    public final Object extra;
    public final ProductPageListener listener;
    public final ListingOptions options;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                n7_2 connection = (n7_2) this.response;
                List edges = (List) this.extra;
                // On failure the listener gets a new empty list, a null second argument and a
                // count of 0, not the rows gathered from earlier pages.
                if (this.success) {
                    RealmList data = (RealmList) this.results[0];
                    // A null results[0] adds nothing, but the limit check and the reply still run.
                    if (data != null) {
                        this.products.addAll(data);
                    }
                    // With a limit of 20, a first page of 8 rows gives 8 < 20, so the next page is
                    // requested with the same list if connection.o().n() is true. A second page of
                    // 15 rows makes 23, and the listener then receives all 23 rows with that
                    // count.
                    if (this.products.size() < AppUtils.getProductListLimit() && connection.o().n()) {
                        // edges must hold at least one entry, because its last element supplies
                        // the value passed on.
                        CheckoutStepController.loadMoreProducts(this.activity, ((q7_2) edges.get(edges.size() - 1)).n(), this.options, this.listener, this.products);
                    } else {
                        this.listener.onPageLoaded(this.products, ((q7_2) edges.get(edges.size() - 1)).n(), this.products.size(), connection.o().n());
                    }
                } else {
                    this.listener.onPageLoaded(new RealmList<>(), null, 0, connection.o().n());
                }
                return;
            }
            default: {
                h2_2 collection = (h2_2) this.response;
                String categoryId = (String) this.extra;
                if (this.success) {
                    RealmList data = (RealmList) this.results[0];
                    if (data != null) {
                        this.products.addAll(data);
                    }
                    // Same rule as kind 0, except the flag is checked before the size.
                    if (collection.n().o().n() && this.products.size() < AppUtils.getProductListLimit()) {
                        CheckoutStepController.loadMoreCategoryProducts(this.activity, ((q7_2) collection.n().n().get(collection.n().n().size() - 1)).n(), categoryId, this.listener, this.options, this.products);
                    } else {
                        this.listener.onPageLoaded(this.products, ((q7_2) collection.n().n().get(collection.n().n().size() - 1)).n(), this.products.size(),
                                collection.n().o().n());
                    }
                } else {
                    this.listener.onPageLoaded(new RealmList<>(), null, 0, collection.n().o().n());
                }
                return;
            }
        }
    }

    public ProductListTask(boolean success, Object[] objArr, RealmList products, n7_2 connection, Activity activity, List list, ListingOptions options, ProductPageListener listener) {
        this.kind = 0;
        this.success = success;
        this.results = objArr;
        this.products = products;
        this.response = connection;
        this.activity = activity;
        this.extra = list;
        this.options = options;
        this.listener = listener;
    }

    public ProductListTask(boolean success, Object[] objArr, RealmList products, h2_2 collection, Activity activity, String str, ProductPageListener listener, ListingOptions options) {
        this.kind = 1;
        this.success = success;
        this.results = objArr;
        this.products = products;
        this.response = collection;
        this.activity = activity;
        this.extra = str;
        this.listener = listener;
        this.options = options;
    }
}
