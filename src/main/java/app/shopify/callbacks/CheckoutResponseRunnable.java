/*
 * Main-thread handler of a checkout mutation reply. MutationPayloadCallback.outcome turns result
 * into an array whose [0] is the success flag and [1] the payload or error message. A failure is
 * reported, with any variant other than 0 named updateCheckout. A successful x0_2 payload is
 * stored as the app's checkout before the callback runs, so the callback already sees it.
 */
package app.shopify.callbacks;

import com.matkit.MatkitApplication;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.x0_2;

/**
 * The reply of a checkout mutation, on the main thread: the returned checkout becomes the app's
 * checkout and goes to the callback; errors go to it as false with their message. variant names the
 * call in the report: 0 a free checkout completed, 1 another checkout update.
 */
public final class CheckoutResponseRunnable implements Runnable {
    public final n8.b_2 result;
    public final ResultCallback callback;
    public final h6_2 query;
    public final int variant;

    public CheckoutResponseRunnable(n8.b_2 result, ResultCallback callback, h6_2 query, int variant) {
        this.result = result;
        this.callback = callback;
        this.query = query;
        this.variant = variant;
    }

    @Override
    public void run() {
        Object[] outcome = MutationPayloadCallback.outcome(result);
        if (!(Boolean) outcome[0]) {
            ErrorReporter.report(query, result, "Shopify", variant == 0 ? "completeFreeCheckout" : "updateCheckout", null);
            callback.onResult(false, outcome[1]);
            return;
        }
        // A successful payload that is not an x0_2 leaves the stored checkout as it was but still
        // goes to the callback with true.
        if (outcome[1] instanceof x0_2) {
            MatkitApplication.instance.checkout = (x0_2) outcome[1];
        }
        callback.onResult(true, outcome[1]);
    }
}
