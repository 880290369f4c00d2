/*
 * Wraps the retry target in a RetryOrShippingLine, whose run() calls requestInitialData, and hands
 * it to the handler with the error and attempt count.
 */
package app.shopify.callbacks;

import app.callbacks.ErrorDialogHandler;

/**
 * Shows an error of the start-up screen with a retry of its start-up.
 */
public final class StartupErrorDialog {

    public static void show(CheckoutStepController owner, ErrorDialogHandler handler, CheckoutStepController retryTarget,
            Exception error, int attempt) {
        handler.handleError(owner, error, attempt, new RetryOrShippingLine(retryTarget));
    }
}
