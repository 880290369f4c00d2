/*
 * Runnable with two constructors, each leaving the other's target null: step is set for a fetched
 * checkout and callback for recommendations. run tests step to choose the branch, and both
 * branches receive the same result and query.
 */
package app.shopify.callbacks;

import com.shopify.buy3.b_2.g8_2;

/**
 * Main-thread tasks: a fetched checkout handed to the checkout step, or product recommendations
 * handled as RecommendationsCallback's mode 1 does.
 */
public final class MainThreadReplyTask implements Runnable {
    public final CheckoutStepController step;
    public final ResultCallback callback;
    public final n8.b_2 result;
    public final g8_2 query;

    public MainThreadReplyTask(CheckoutStepController step, n8.b_2 result, g8_2 query) {
        this.step = step;
        this.callback = null;
        this.result = result;
        this.query = query;
    }

    public MainThreadReplyTask(n8.b_2 result, ResultCallback callback, g8_2 query) {
        this.step = null;
        this.callback = callback;
        this.result = result;
        this.query = query;
    }

    @Override
    public void run() {
        // A null step means the second constructor was used.
        if (step != null) {
            step.applyCheckout(result, query);
        } else {
            // Each run builds a new RecommendationsCallback from query and callback and feeds it
            // the result directly.
            new RecommendationsCallback(query, callback).invoke(result);
        }
    }
}
