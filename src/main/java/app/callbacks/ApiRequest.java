/*
 * Wraps a context for requests. execute does not use the context: it hands the callback straight
 * to the ShopQueries cart submission, so completion is reported only through that callback.
 */
package app.callbacks;

import android.content.Context;

import app.shopify.callbacks.ShopQueries;

/**
 * A request of the app made for a context: the cart's sync (execute), and the phone-call permission
 * that DispatchRunnable type 3 asks for, where the context is an Activity.
 */
public final class ApiRequest {
    public final Context context;

    public ApiRequest(Context context) {
        this.context = context;
    }

    /** Sends the cart's quantities as a new checkout, which becomes the current one; the callback hears the end. */
    public void execute(SyncCallback callback) {
        ShopQueries.sendSubmitCartItems(callback);
    }
}
