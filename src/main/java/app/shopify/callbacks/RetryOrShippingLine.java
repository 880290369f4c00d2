/*
 * Holds either a controller or a shipping rate, never both, since each constructor leaves the
 * other field null. It acts only on the one it was built with: run() restarts the controller's
 * initial data load, and g() adds a shipping line update for the current checkout.
 */
package app.shopify.callbacks;

import com.matkit.MatkitApplication;
import com.shopify.buy3.b_2.e9_2;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.i6_2;

/**
 * Two small tasks, one per captured type: with a CheckoutStepController, the retry of an error
 * dialog, which starts the start-up screen's loading again; with a shipping rate, the mutation that chooses it for the current checkout
 * (checkoutShippingLineUpdate).
 */
public final class RetryOrShippingLine implements Runnable, i6_2 {
    public final CheckoutStepController controller;
    public final e9_2 rate;

    public RetryOrShippingLine(CheckoutStepController controller) {
        this.controller = controller;
        this.rate = null;
    }

    public RetryOrShippingLine(e9_2 rate) {
        this.controller = null;
        this.rate = rate;
    }

    @Override
    public void run() {
        controller.requestInitialData();
    }

    @Override
    public void g(h6_2 mutation) {
        // The current checkout's id is read here, so the application's checkout must already be
        // set. rate.e("handle") is cast to String and sent with the shared payload selection.
        mutation.checkoutShippingLineUpdate(MatkitApplication.instance.checkout.getId(), (String) rate.e("handle"), ArticleFieldsBuilder.PAYLOAD);
    }
}
