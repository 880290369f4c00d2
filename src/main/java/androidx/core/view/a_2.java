package androidx.core.view;

import app.shopify.callbacks.CheckoutStepController;

/**
 * The app's own lambda (not the library's): the retry of an error dialog, which starts the start-up
 * screen's loading again.
 */
public final class a_2 implements Runnable {
    public final CheckoutStepController controller;

    public a_2(CheckoutStepController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.requestInitialData();
    }
}
