/*
 * Turns one fetched result into saved ListItem entries and reports the outcome to a
 * CompletionListener, with kind picking one of three branches. Each branch goes on only when the
 * result is an n8.b_2.b_3 whose a.a flag is clear, or whose errors
 * CheckoutStepController.canIgnoreErrors accepts. Failures are passed to ErrorReporter.report
 * under the branch's own operation name and end in onComplete(false), but a product that maps to
 * null ends in false without a report. Kind 0 reads one product through q(), kind 1 reads it under
 * the "product" key, and other kinds map each node of the r() list. Saving goes through
 * RealmUserHelper, with the listener wrapped in a callback object.
 */
package app.shopify.callbacks;

import app.callbacks.CompletionListener;
import app.callbacks.RealmUserHelper;
import app.callbacks.ShopifyModelMapper;
import app.model.ListItem;

import com.shopify.buy3.b_2.f8_2;
import com.shopify.buy3.b_2.g8_2;
import com.shopify.buy3.b_2.j6_2;
import com.shopify.buy3.b_2.l7_2;

import java.util.ArrayList;

public final class ProductFetchTask implements Runnable {

    // 0: product by id, 1: product by handle, otherwise: products by ids
    public final int kind;
    public final n8.b_2 result;
    public final g8_2 query;
    public final CompletionListener listener;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                n8.b_2 result = this.result;
                g8_2 query = this.query;
                CompletionListener listener = this.listener;
                if (result instanceof n8.b_2.b_3) {
                    n8.b_2.b_3 success = (n8.b_2.b_3) result;
                    // A set a.a flag is tolerated when canIgnoreErrors(result) is true, so a
                    // flagged result can still reach parsing.
                    if (success.a.a && !CheckoutStepController.canIgnoreErrors(result)) {
                        ErrorReporter.report(query, result, "Shopify", "getShopifyProductById", null);
                        listener.onComplete(false);
                    } else {
                        l7_2 product = (l7_2) ((f8_2) success.a.b).q();
                        // A null product from q() is reported the same way as a failed request.
                        if (product != null) {
                            ListItem item = ShopifyModelMapper.toProduct(product);
                            if (item != null) {
                                RealmUserHelper.saveProduct(item, new BooleanCallback(listener));
                            } else {
                                // A product that ShopifyModelMapper cannot map ends as false, and
                                // no report is made.
                                listener.onComplete(false);
                            }
                        } else {
                            ErrorReporter.report(query, result, "Shopify", "getShopifyProductById", null);
                            listener.onComplete(false);
                        }
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getShopifyProductById", null);
                    listener.onComplete(false);
                }
                return;
            }
            case 1: {
                n8.b_2 result = this.result;
                g8_2 query = this.query;
                CompletionListener listener = this.listener;
                if (result instanceof n8.b_2.b_3) {
                    n8.b_2.b_3 success = (n8.b_2.b_3) result;
                    if (success.a.a && !CheckoutStepController.canIgnoreErrors(result)) {
                        ErrorReporter.report(query, result, "Shopify", "getShopifyProductByHandle", null);
                        listener.onComplete(false);
                    } else {
                        // Unlike kind 0, the product is read by the "product" key through e().
                        l7_2 product = (l7_2) ((f8_2) success.a.b).e("product");
                        if (product != null) {
                            ListItem item = ShopifyModelMapper.toProduct(product);
                            if (item != null) {
                                // CompletionCallback forwards only the success flag of the save to
                                // the listener.
                                RealmUserHelper.saveProduct(item, new CompletionCallback(listener));
                            } else {
                                listener.onComplete(false);
                            }
                        } else {
                            ErrorReporter.report(query, result, "Shopify", "getShopifyProductByHandle", null);
                            listener.onComplete(false);
                        }
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getShopifyProductByHandle", null);
                    listener.onComplete(false);
                }
                return;
            }
            default: {
                n8.b_2 result = this.result;
                g8_2 query = this.query;
                CompletionListener listener = this.listener;
                if (result instanceof n8.b_2.b_3) {
                    n8.b_2.b_3 success = (n8.b_2.b_3) result;
                    if (success.a.a && !CheckoutStepController.canIgnoreErrors(result)) {
                        ErrorReporter.report(query, result, "Shopify", "getShopifyProductsByIds", null);
                        listener.onComplete(false);
                    } else {
                        ArrayList arrayList = new ArrayList();
                        // Null nodes, and nodes that map to null, are skipped. Each remaining node
                        // is cast to l7_2. For example, with three nodes where one is null and one
                        // maps to null, one item is saved.
                        for (j6_2 node : ((f8_2) success.a.b).r()) {
                            if (node != null) {
                                ListItem item = ShopifyModelMapper.toProduct((l7_2) node);
                                if (item != null) {
                                    arrayList.add(item);
                                }
                            }
                        }
                        // The list goes to saveProducts even when it is empty. Once parsing
                        // starts, this branch never calls onComplete(false) itself.
                        RealmUserHelper.saveProducts(arrayList, new ListenerResultCallback(listener));
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getShopifyProductsByIds", null);
                    listener.onComplete(false);
                }
                return;
            }
        }
    }

    /**
     * Both paths assign the same fields. kind alone decides the branch, and any value other than 0
     * and 1 takes the ids branch.
     */
    public ProductFetchTask(n8.b_2 result, g8_2 query, CompletionListener listener, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.result = result;
            this.query = query;
            this.listener = listener;
            return;
        }
        this.result = result;
        this.query = query;
        this.listener = listener;
    }
}
