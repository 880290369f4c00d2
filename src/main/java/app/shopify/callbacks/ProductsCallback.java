/*
 * Function1 that turns a product query reply into Realm saves and a callback. The callback field
 * is typed Object and cast by mode: FlagResultCallback for 0 to 2, CompletionListener for 3. Modes
 * 0 and 2 hand everything to NodeQueryDispatcher. Modes 1 and 3 check the reply, report failures,
 * map the products connection into a RealmList and save it, then call back from the save's
 * completion.
 */
package app.shopify.callbacks;

import app.callbacks.CompletionListener;
import app.callbacks.RealmUserHelper;
import app.callbacks.ShopifyModelMapper;

import com.shopify.buy3.b_2.f8_2;
import com.shopify.buy3.b_2.g8_2;
import com.shopify.buy3.b_2.n7_2;

import io.realm.RealmList;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The reply of a product query, by mode: 0 a product by id and 2 products by ids (both go the
 * NodeQueryDispatcher way, which saves them and reports the flag), 1 a product search (the found
 * products are saved and go to the callback), 3 the products of a product type (added to products,
 * which is saved whole, then the listener is told).
 */
public final class ProductsCallback implements Function1 {
    public final g8_2 query;
    /**
     * Holds a FlagResultCallback or a CompletionListener, and the constructor used decides which.
     */
    public final Object callback;
    /**
     * Set only by the mode-3 constructor and null otherwise.
     */
    public final ArrayList products;
    public final int mode;

    public ProductsCallback(g8_2 query, FlagResultCallback callback, int mode) {
        this.query = query;
        this.callback = callback;
        this.products = null;
        this.mode = mode;
    }

    /**
     * Shortcut for mode 2, the reply for products by ids.
     */
    public ProductsCallback(FlagResultCallback callback, g8_2 query) {
        this(query, callback, 2);
    }

    /** kind is the number the caller gives the product-type reply; the mode is always 3. */
    public ProductsCallback(g8_2 query, CompletionListener listener, ArrayList products, int kind) {
        this.query = query;
        this.callback = listener;
        this.products = products;
        this.mode = 3;
    }

    @Override
    public Object invoke(Object value) {
        n8.b_2 result = (n8.b_2) value;
        switch (mode) {
            case 0:
            case 2:
                FlagResultCallback flagCallback = (FlagResultCallback) callback;
                // NodeQueryDispatcher's mode 1 is the by-id task, any other mode the by-ids one
                new NodeQueryDispatcher(query, success -> flagCallback.onResult(success), mode == 0 ? 1 : 2).invoke(result);
                return Unit.INSTANCE;
            default:
                n8.g_2 reply = result instanceof n8.b_2.b_3 ? ((n8.b_2.b_3) result).a : null;
                // This fails when the result is not b_3, when it has no data, or when its errors
                // are ones canIgnoreErrors does not accept; errors that are accepted fall through,
                // and the data is used.
                if (reply == null || reply.b == null || reply.a && !CheckoutStepController.canIgnoreErrors(result)) {
                    ErrorReporter.report(query, result, "Shopify", mode == 1 ? "searchProducts" : "getProductsByType", null);
                    if (mode == 1) {
                        ((FlagResultCallback) callback).onResult(false);
                    } else {
                        ((CompletionListener) callback).onComplete(false);
                    }
                    return Unit.INSTANCE;
                }
                // reply.b is read as f8_2, and the edges of its products connection, from n(), are
                // mapped to models.
                RealmList found = ShopifyModelMapper.fromEdges(((n7_2) ((f8_2) reply.b).e("products")).n());
                if (mode == 1) {
                    // The callback gets the mapped list found along with the save's success flag,
                    // not the saver's second value.
                    RealmUserHelper.saveProducts(found, (success, saved) -> ((FlagResultCallback) callback).onResult(success, found));
                } else {
                    // products is the caller's list and is appended to, so the whole list, earlier
                    // entries included, is saved again.
                    products.addAll(found);
                    RealmUserHelper.saveProductList(products, (success, saved) -> ((CompletionListener) callback).onComplete(success));
                }
                return Unit.INSTANCE;
        }
    }
}
