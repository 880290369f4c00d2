/*
 * Mode 0 hands off to a DelayedRetryTask on the main thread whatever the outcome. Other modes
 * clear the pending collection request and reload the step on success, or show an error with a
 * retry-or-shipping-line action on failure.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.CompletionListener;
import app.callbacks.ErrorDialogHandler;

import java.util.Objects;

/**
 * Completion listener of the checkout step controller; the mode selects how it reacts.
 */
public final class ScreenRefreshCallback implements CompletionListener {
    public final CheckoutStepController screen;
    /**
     * In the non-zero mode, true reloads the whole step and false reloads from position.
     */
    public final boolean reload;
    public final int position;
    public final int mode;

    public ScreenRefreshCallback(CheckoutStepController controller, boolean refresh, int targetIndex, int mode) {
        this.mode = mode;
        this.screen = controller;
        this.reload = refresh;
        this.position = targetIndex;
    }

    @Override
    public final void onComplete(boolean success) {
        switch (this.mode) {
            case 0:
                CheckoutStepController paymentController = this.screen;
                // The success flag is not read in this mode; the task gets the stored flag and
                // position.
                boolean retry = this.reload;
                int retryMode = this.position;
                Objects.requireNonNull(paymentController);
                new Handler(Looper.getMainLooper()).post(new DelayedRetryTask(paymentController, retry, retryMode));
                return;
            default:
                CheckoutStepController refreshTarget = this.screen;
                boolean showLoader = this.reload;
                int movePosition = this.position;
                Objects.requireNonNull(refreshTarget);
                if (success) {
                    // The step reloads even if collection was not pending.
                    if (refreshTarget.pendingRequests.contains("collection")) {
                        refreshTarget.pendingRequests.remove("collection");
                    }
                    if (showLoader) {
                        refreshTarget.reload();
                    } else {
                        refreshTarget.reloadFrom(movePosition);
                    }
                } else {
                    // A new exception with no message is passed on; if the controller has no error
                    // handler, the failure is dropped.
                    Exception syncException = new Exception();
                    ErrorDialogHandler handler = refreshTarget.errorHandler;
                    if (handler != null) {
                        handler.handleError(refreshTarget, syncException, 0, new RetryOrShippingLine(refreshTarget));
                    }
                }
                return;
        }
    }
}
