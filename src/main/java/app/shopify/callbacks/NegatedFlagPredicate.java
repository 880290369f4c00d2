package app.shopify.callbacks;

import app.functional.UnaryFunction;
import app.graphql.QueryResult;

import com.shopify.buy3.b_2.g6_2;

/**
 * Returns the inverse of a Boolean read from the response, or FALSE when that node is null. The
 * input must be a QueryResult.Success.
 */
public final class NegatedFlagPredicate implements UnaryFunction {

    public NegatedFlagPredicate() {
    }

    @Override
    public final Object invoke(Object obj) {
        QueryResult.Success it = (QueryResult.Success) obj;
        return ((g6_2) it.response.data).n().n() != null
                ? Boolean.valueOf(!((g6_2) it.response.data).n().n().v().booleanValue()) : Boolean.FALSE;
    }

    public static final NegatedFlagPredicate INSTANCE = new NegatedFlagPredicate();
}
