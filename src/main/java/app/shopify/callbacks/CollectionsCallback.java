/*
 * Processes one page of a collections query and pages through the rest. Each page's edges are
 * mapped to categories with ShopifyModelMapper and appended to the shared collections list. When
 * pageInfo says more pages remain, it calls loadShopifyCollections again with the last edge's
 * cursor and the same list and listener; otherwise it saves everything gathered through
 * RealmUserHelper. Errors report false to the listener.
 */
package app.shopify.callbacks;

import android.content.Context;

import com.matkit.MatkitApplication;
import com.shopify.graphql.support.AbstractResponse;

import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

public final class CollectionsCallback implements kotlin.jvm.functions.Function1 {
    public final com.shopify.buy3.b_2.g8_2 client;
    public final app.callbacks.CompletionListener listener;
    /**
     * Accumulates categories across pages; each recursive load passes the same list on.
     */
    public final ArrayList collections;
    public final Context context;

    @Override
    public Object invoke(Object o1) {
        com.shopify.buy3.b_2.g8_2 client = this.client;
        app.callbacks.CompletionListener listener = this.listener;
        ArrayList collections = this.collections;
        Context context = this.context;
        n8.b_2 response = (n8.b_2)o1;
        if (response instanceof n8.b_2.b_3) {
            n8.g_2 rsp = ((n8.b_2.b_3)response).a;
            // A set a flag counts as a failed query even when data is present.
            if (rsp.a) {
                ErrorReporter.report(client, response, "Shopify", "loadShopifyCollections", null);
                listener.onComplete(false);
            } else {
                AbstractResponse data = (com.shopify.buy3.b_2.f8_2)rsp.b;
                AbstractResponse connection = (com.shopify.buy3.b_2.i2_2)data.e("collections");
                ArrayList edges = (ArrayList)((com.shopify.buy3.b_2.i2_2)data.e("collections")).n();
                // An empty page completes with true without saving, so items gathered on earlier
                // pages are not saved on this path.
                if (edges.size() > 0) {
                    List<CategoryDto> categories = MatkitApplication.instance.categories;
                    RealmList items = new RealmList<>();
                    for (com.shopify.buy3.b_2.j2_2 edge : (ArrayList<com.shopify.buy3.b_2.j2_2>)edges) {
                        // Null edges, and edges without a node, are skipped, but the last edge
                        // still supplies the cursor.
                        if (edge != null && edge.n() != null) {
                            items.add(app.callbacks.ShopifyModelMapper.toCategory(edge.n(), categories));
                        }
                    }
                    // Example: with 3 mapped edges on page one and 2 on page two, the list holds 5
                    // categories when saveCollections runs.
                    collections.addAll(items);
                    String cursor = (String)((com.shopify.buy3.b_2.j2_2)edges.get(edges.size() - 1)).e("cursor");
                    if (((com.shopify.buy3.b_2.b7_2)connection.e("pageInfo")).n()) {
                        // more pages left: continue after the last cursor
                        CheckoutStepController.loadShopifyCollections(context, cursor, listener, collections);
                    } else {
                        app.callbacks.RealmUserHelper.saveCollections(collections, new ListenerForwarder(listener));
                    }
                } else {
                    listener.onComplete(true);
                }
            }
        } else {
            ErrorReporter.report(client, response, "Shopify", "loadShopifyCollections", null);
            listener.onComplete(false);
        }

        return kotlin.Unit.INSTANCE;
    }

    public CollectionsCallback(com.shopify.buy3.b_2.g8_2 client, app.callbacks.CompletionListener listener, ArrayList collections, Context context) {
        this.client = client;
        this.listener = listener;
        this.collections = collections;
        this.context = context;
    }
}
