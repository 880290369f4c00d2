/*
 * One Function1 class whose behaviour is chosen by kind. CONFIG_SETTER (kind 0) fills a
 * RetryPolicy.Builder with NegatedFlagPredicate as its condition, a delay multiplier of 1.2 and
 * five attempts. PREDICATE (kind 1) reads a nested flag from a g6_2 response and returns its
 * negation. Both are shared singletons, so the caller must pass the matching argument type; a
 * mismatch fails the cast.
 */
package app.shopify.callbacks;

import kotlin.jvm.functions.Function1;
import graph.RetryPolicy;
import kotlin.Unit;

import com.shopify.buy3.b_2.g6_2;
import com.shopify.graphql.support.AbstractResponse;

public final class ConfigOrFilterFunction implements Function1 {
    public static final ConfigOrFilterFunction CONFIG_SETTER = new ConfigOrFilterFunction(0);
    public static final ConfigOrFilterFunction PREDICATE = new ConfigOrFilterFunction(1);

    /**
     * 0 selects the builder setup; any other value selects the predicate branch.
     */
    public final int kind;

    public ConfigOrFilterFunction(int i) {
        kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0 : {
                // Configures the retry behaviour of a query.
                RetryPolicy.Builder builder = (RetryPolicy.Builder) obj;
                NegatedFlagPredicate predicate = NegatedFlagPredicate.INSTANCE;
                builder.condition = predicate;
                builder.delayMultiplier = 1.2f;
                builder.maxAttempts = 5;
                builder.build();
                // Returns Unit because Function1 has to return an object.
                return Unit.INSTANCE;
            }

            // Every non-zero kind lands here. Each step is null-checked and any miss, including a
            // result that is not a b_3, gives FALSE; otherwise the negated value of w().n().v() is
            // returned.
            default : {
                n8.b_2 it = (n8.b_2) obj;
                if (it != null && it instanceof n8.b_2.b_3) {
                    n8.b_2.b_3 a2 = (n8.b_2.b_3) it;
                    n8.g_2 queryResponse = a2.a;
                    if (queryResponse != null) {
                        AbstractResponse data = queryResponse.b;
                        if (data != null && ((g6_2) data).w() != null
                                && ((g6_2) a2.a.b).w().n() != null) {
                            return !((g6_2) a2.a.b).w().n().v();
                        }
                    }
                }
                return Boolean.FALSE;
            }
        }
    }
}
