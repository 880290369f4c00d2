/*
 * Runnable that turns a storefront reply which came back with data into a failed outcome for a
 * FlagResultCallback, always passing false with one error text chosen by mode.
 */
package app.shopify.callbacks;

import com.shopify.buy3.b_2.g2_2;
import com.shopify.buy3.b_2.g6_2;

import java.util.List;

/**
 * Tells the callback, on the UI thread, why a discount code was not applied: mode 0 the first
 * GraphQL error, mode 1 the first user error of the discount payload.
 */
public final class DiscountErrorNotifier implements Runnable {
    public final FlagResultCallback callback;
    public final n8.b_2 result;
    public final int mode;

    public DiscountErrorNotifier(FlagResultCallback callback, n8.b_2 result, int mode) {
        this.callback = callback;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The cast means result must be the b_3 variant, and a non-b_3 result throws
        // ClassCastException here.
        n8.g_2 reply = ((n8.b_2.b_3) result).a;
        switch (mode) {
            case 0:
                callback.onResult(false, reply.c.get(0).a);
                return;
            default:
                // Any mode other than 0 lands here; the checkoutUserErrors list must exist and
                // hold an entry, or get(0) throws.
                callback.onResult(false, ((g2_2) ((List) ((g6_2) reply.b).q().e("checkoutUserErrors")).get(0)).n());
        }
    }
}
