/*
 * Appends the orders converted from a query result to the caller's list in place, saves that list
 * through RealmUserHelper, and then passes only the save status to the completion listener.
 */
package app.shopify.callbacks;

import androidx.annotation.Nullable;

import com.matkit.MatkitApplication;

import java.util.ArrayList;

import app.callbacks.CompletionListener;
import app.callbacks.RealmUserHelper;
import util.ModelConverter;

public class CartItemsLoader implements Runnable {
    public final n8.b_2 result;
    public final ArrayList items;
    public final CompletionListener callback;

    public CartItemsLoader(n8.b_2 result, ArrayList items, CompletionListener callback) {
        this.result = result;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The casts require result to be an n8.b_2.b_3 whose data is an f8_2, or run throws
        // ClassCastException; the orders are converted with the app's current currency code.
        items.addAll(ModelConverter.convertOrders(((com.shopify.buy3.b_2.f8_2) ((n8.b_2.b_3) result).a.b).r(), MatkitApplication.instance.currencyCode));
        RealmUserHelper.saveItems(items, new ResultCallback2() {
            @Override
            public void onResult(boolean status, @Nullable Object... values) {
                callback.onComplete(status);
            }
        });
    }
}
