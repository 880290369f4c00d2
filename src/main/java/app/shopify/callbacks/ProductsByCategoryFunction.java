/*
 * Receives a result in invoke and acts by kind, which each constructor fixes; the untyped fields
 * hold different objects per kind. Kind 0 posts a CheckoutResultTask to the main looper with the
 * new result and everything it was built with. Kind 1 checks a category product response. On
 * failure it reports to ErrorReporter.report and answers the ProductPageListener with four nulls.
 * Otherwise it runs EmptyPageTask or CartSyncTask on the activity's UI thread to handle the parsed
 * h2_2.
 */
package app.shopify.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ProductPageListener;
import kotlin.jvm.functions.Function1;
import app.model.ListItem;
import app.models.ListingOptions;
import kotlin.Unit;

import com.shopify.buy3.b_2.f8_2;
import com.shopify.buy3.b_2.g8_2;
import com.shopify.buy3.b_2.h2_2;
import com.shopify.buy3.b_2.y2_2;
import com.shopify.graphql.support.AbstractResponse;

import io.realm.RealmList;

import org.joda.time.DateTime;

public final class ProductsByCategoryFunction implements Function1 {

    public final int kind;
    /**
     * Holds the previous n8.b_2 result for kind 0 and the ProductPageListener for kind 1.
     */
    public final Object payload;
    public final g8_2 client;
    /**
     * Holds a FlagResultCallback for kind 0 and an Activity for kind 1.
     */
    public final Object activity;
    /**
     * Holds the y2_2 array for kind 0 and the RealmList of ListItem for kind 1.
     */
    public final Object products;
    public final String categoryId;
    /**
     * Holds a DateTime for kind 0 and the ListingOptions for kind 1.
     */
    public final Object extra;

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                n8.b_2 previousResult = (n8.b_2) this.payload;
                g8_2 query = this.client;
                FlagResultCallback flagResultCallback = (FlagResultCallback) this.activity;
                y2_2[] productsArray = (y2_2[]) this.products;
                String str = this.categoryId;
                DateTime dateTime = (DateTime) this.extra;
                n8.b_2 result = (n8.b_2) value;
                // invoke returns at once, and the task runs later on the main thread with both the
                // new result and the previous one.
                new Handler(Looper.getMainLooper()).post(new CheckoutResultTask(result, previousResult, query, flagResultCallback, productsArray, str, dateTime));
                return Unit.INSTANCE;
            }
            default: {
                g8_2 query = this.client;
                ProductPageListener callback = (ProductPageListener) this.payload;
                Activity activity = (Activity) this.activity;
                RealmList<ListItem> finalList = (RealmList) this.products;
                String categoryShopifyId = this.categoryId;
                ListingOptions tracker = (ListingOptions) this.extra;
                n8.b_2 result = (n8.b_2) value;
                if (result instanceof n8.b_2.b_3) {
                    // A set a.a flag counts as a failure only when canIgnoreErrors rejects it.
                    if (((n8.b_2.b_3) result).a.a && !CheckoutStepController.canIgnoreErrors(result)) {
                        ErrorReporter.report(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                        // These failure replies go straight to the listener on the invoking
                        // thread, not through runOnUiThread like the branches below.
                        callback.onPageLoaded(null, null, null, null);
                    } else {
                        AbstractResponse responseTyped = ((n8.b_2.b_3) result).a.b;
                        // A null typed response ends early with the same four-null reply.
                        if (responseTyped == null) {
                            ErrorReporter.report(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                            callback.onPageLoaded(null, null, null, null);
                            return Unit.INSTANCE;
                        }
                        h2_2 resParser = (h2_2) ((f8_2) responseTyped).q();
                        // A missing h2_2, or a null n() on it, leads to EmptyPageTask instead of
                        // an error report.
                        if (resParser == null || resParser.n() == null) {
                            activity.runOnUiThread(new EmptyPageTask(callback));
                        } else {
                            activity.runOnUiThread(new CartSyncTask(finalList, resParser, activity, categoryShopifyId, callback, tracker));
                        }
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                    callback.onPageLoaded(null, null, null, null);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ProductsByCategoryFunction(n8.b_2 previousResult, g8_2 query, FlagResultCallback flagResultCallback, y2_2[] productsArray, String str, DateTime dateTime) {
        this.kind = 0;
        this.payload = previousResult;
        this.client = query;
        this.activity = flagResultCallback;
        this.products = productsArray;
        this.categoryId = str;
        this.extra = dateTime;
    }

    /**
     * Only this constructor sets kind 1, so it is the one that reaches the default branch.
     */
    public ProductsByCategoryFunction(g8_2 query, ProductPageListener callback, Activity activity, RealmList<ListItem> finalList, String categoryShopifyId, ListingOptions tracker) {
        this.kind = 1;
        this.client = query;
        this.payload = callback;
        this.activity = activity;
        this.products = finalList;
        this.categoryId = categoryShopifyId;
        this.extra = tracker;
    }
}
