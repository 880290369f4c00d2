/*
 * Refreshes the controller's item at position only when success is false. A true value makes run
 * do nothing.
 */
package app.shopify.callbacks;

public final class DelayedRetryTask implements Runnable {
    public final CheckoutStepController target;
    public final boolean success;
    public final int position;

    @Override
    public final void run() {
        if (!success) {
            target.refreshItem(position);
        }
    }

    public DelayedRetryTask(CheckoutStepController target, boolean success, int position) {
        this.target = target;
        this.success = success;
        this.position = position;
    }
}
