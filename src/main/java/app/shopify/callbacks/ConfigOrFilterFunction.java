package app.shopify.callbacks;

import app.functional.UnaryFunction;
import app.graphql.QueryResponse;
import app.graphql.QueryResult;
import app.graphql.RetryPolicy;
import app.graphql.model.ResponseNode;
import app.values.UnitValue;

import com.shopify.buy3.b_2.g6_2;

/**
 * Two functions in one class, chosen by kind: 0 configures a retry policy, and any other value is
 * a response predicate.
 */
public final class ConfigOrFilterFunction implements UnaryFunction {
    public static final ConfigOrFilterFunction CONFIG_SETTER = new ConfigOrFilterFunction(0);
    public static final ConfigOrFilterFunction PREDICATE = new ConfigOrFilterFunction(1);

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
                // The retry condition is the negated flag from NegatedFlagPredicate.
                NegatedFlagPredicate predicate = NegatedFlagPredicate.INSTANCE;
                builder.condition = predicate;
                builder.delayMultiplier = 1.2f;
                // At most 5 attempts, with a delay multiplier of 1.2.
                builder.maxAttempts = 5;
                builder.build();
                // Returns UnitValue because UnaryFunction has to return an object.
                return UnitValue.INSTANCE;
            }

            default : {
                // Null-safe at every level. Anything but a Success with the full node chain gives
                // FALSE.
                QueryResult it = (QueryResult) obj;
                if (it != null && it instanceof QueryResult.Success) {
                    QueryResult.Success a2 = (QueryResult.Success) it;
                    QueryResponse queryResponse = a2.response;
                    if (queryResponse != null) {
                        ResponseNode data = queryResponse.data;
                        if (data != null && ((g6_2) data).w() != null
                                && ((g6_2) a2.response.data).w().n() != null) {
                            // The primitive result is boxed to a Boolean.
                            return !((g6_2) a2.response.data).w().n().v();
                        }
                    }
                }
                return Boolean.FALSE;
            }
        }
    }
}
