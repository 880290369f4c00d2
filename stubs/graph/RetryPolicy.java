// Stands in for the Shopify Mobile Buy SDK's RetryHandler: how often, and after what delays, a call is sent again.
package graph;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public final class RetryPolicy<T> {
    /** Sends at most, the first one included. */
    public final int maxAttempts;
    public final long delayMillis;
    /** Each further delay is the one before times this. */
    public final float delayMultiplier;
    /** Called with each result (an n8.b_2); TRUE sends the call again. */
    public final Function1 condition;

    /** The last argument stands for Kotlin's default-arguments marker and is not used. */
    public RetryPolicy(int maxAttempts, long delayMillis, float delayMultiplier, Function1 condition, Object unused) {
        this.maxAttempts = maxAttempts;
        this.delayMillis = delayMillis;
        this.delayMultiplier = delayMultiplier;
        this.condition = condition;
    }

    public static final class Builder<T> {
        public final long delayMillis;
        public int maxAttempts = 1;
        public float delayMultiplier = 1f;
        public Function1 condition;

        public Builder(long delay, TimeUnit unit, Object unused) {
            this.delayMillis = unit.toMillis(delay);
        }

        public RetryPolicy<T> build() {
            return new RetryPolicy<>(maxAttempts, delayMillis, delayMultiplier, condition, null);
        }
    }
}
