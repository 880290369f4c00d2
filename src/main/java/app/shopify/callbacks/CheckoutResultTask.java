/*
 * Main-thread end of the fetch of a customer with a new access token: the reply is checked, the
 * customer is stored in the shared one-slot array customer, and callback gets it with accessToken
 * and expiresAt.
 */
package app.shopify.callbacks;

import com.shopify.buy3.b_2.f8_2;
import com.shopify.buy3.b_2.g8_2;
import com.shopify.buy3.b_2.y2_2;

import org.joda.time.DateTime;

/**
 * The customer fetched with a new access token, on the main thread: it is kept in customer[0] and
 * goes to the callback with the token and its expiry; a failed fetch reports false. previous is the
 * result that brought the token.
 */
public final class CheckoutResultTask implements Runnable {
    public final n8.b_2 result;
    public final n8.b_2 previous;
    public final g8_2 query;
    public final FlagResultCallback callback;
    public final y2_2[] customer;
    public final String accessToken;
    public final DateTime expiresAt;

    public CheckoutResultTask(n8.b_2 result, n8.b_2 previous, g8_2 query, FlagResultCallback callback, y2_2[] customer,
                              String accessToken, DateTime expiresAt) {
        this.result = result;
        this.previous = previous;
        this.query = query;
        this.callback = callback;
        this.customer = customer;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    @Override
    public void run() {
        // Only an n8.b_2.b_3 result carries a reply; any other result leaves reply null and fails.
        n8.g_2 reply = result instanceof n8.b_2.b_3 ? ((n8.b_2.b_3) result).a : null;
        // Unlike canIgnoreErrors, a set reply.a fails here even when reply.b is present; so does a
        // reply without a customer field.
        if (reply == null || reply.a || reply.b == null || ((f8_2) reply.b).e("customer") == null) {
            ErrorReporter.report(query, result, "Shopify", "getCustomer", null);
            callback.onResult(false);
            return;
        }
        // customer is an array the caller also holds, so the caller can read the customer after
        // this task has run.
        customer[0] = (y2_2) reply.b.e("customer");
        callback.onResult(true, customer[0], accessToken, expiresAt);
    }
}
