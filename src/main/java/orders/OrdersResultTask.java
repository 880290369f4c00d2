/*
 * A runnable that unpacks the load's result and, when no customer comes out of it, reports the
 * failure and answers false. Otherwise it merges the customer's order edges into the caller's map
 * and hands the whole list, after translation, to the callback.
 */
package orders;

import app.callbacks.ContentTranslator;
import app.shopify.callbacks.ErrorReporter;
import app.shopify.callbacks.ResultCallback2;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.b_2.g8_2;
import com.shopify.buy3.b_2.p6_2;
import com.shopify.graphql.support.AbstractResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The customer's orders, on the main thread: each order edge goes into orders by its order id, so
 * the caller's map keeps the orders of every load in order and once each, and the callback gets
 * them all; with translation on, after ContentTranslator.translateOrders, as products before their
 * save (its false, translation off or LangShop's, leaves them as they are). A failed load, GraphQL
 * errors or no customer (an expired token) report false.
 */
public final class OrdersResultTask implements Runnable {
    public final n8.b_2 result;
    public final LinkedHashMap orders;
    public final ResultCallback2 callback;
    public final g8_2 query;

    public OrdersResultTask(n8.b_2 result, LinkedHashMap orders, ResultCallback2 callback, g8_2 query) {
        this.result = result;
        this.orders = orders;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public void run() {
        // Any result other than the b_3 form leaves reply null and so fails below.
        n8.g_2 reply = result instanceof n8.b_2.b_3 ? ((n8.b_2.b_3) result).a : null;
        // No reply, the reply's a flag set, or no b data all end with customer null and share the
        // single failure path.
        AbstractResponse customer = reply == null || reply.a || reply.b == null ? null : (AbstractResponse) reply.b.e("customer");
        if (customer == null) {
            ErrorReporter.report(query, result, "Shopify", "getOrders", null);
            callback.onResult(false);
            return;
        }
        // The orders connection is cast and walked edge by edge; each edge is keyed by its node's
        // id.
        for (Object edge : ((Storefront.Connection) customer.e("orders")).n()) {
            // Putting an existing key keeps its first position but stores the newer edge; for
            // example, loading a second page that overlaps by one order adds only the new orders.
            orders.put(((p6_2) edge).n().getId().a, edge);
        }
        // The list copies the map's values in insertion order, so the callback sees every order
        // loaded so far, not just this page.
        ArrayList list = new ArrayList<>(orders.values());
        // The callback runs once translateOrders answers, with the list it was given; both answer
        // arguments are ignored.
        ContentTranslator.translateOrders(list, (translated, none) -> callback.onResult(true, list));
    }
}
