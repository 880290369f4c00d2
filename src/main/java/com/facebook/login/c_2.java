package com.facebook.login;

import app.callbacks.ErrorDialogHandler;
import app.shopify.callbacks.CheckoutStepController;

/**
 * The app's own helper (not the library's): shows an error of the start-up screen with a retry of its
 * start-up.
 */
public final class c_2 {

    public static void a(CheckoutStepController owner, ErrorDialogHandler handler, CheckoutStepController retryTarget,
            Exception error, int attempt) {
        handler.handleError(owner, error, attempt, new androidx.core.view.a_2(retryTarget));
    }
}
