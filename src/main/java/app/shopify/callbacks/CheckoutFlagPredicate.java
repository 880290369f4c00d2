package app.shopify.callbacks;

import app.functional.UnaryFunction;
import app.graphql.QueryResult;

import com.shopify.buy3.b_2.g6_2;
import com.shopify.buy3.b_2.x0_2;

/**
 * Same shape as NegatedFlagPredicate, but reads the "checkout" field. Returns its negated flag, or
 * FALSE when the field is absent. Input must be a QueryResult.Success.
 */
public final class CheckoutFlagPredicate implements UnaryFunction {

    public CheckoutFlagPredicate() {
    }

    @Override
    public final Object invoke(Object obj) {
        QueryResult.Success a = (QueryResult.Success) obj;
        return ((g6_2) a.response.data).o().e("checkout") != null
                ? Boolean.valueOf(!((x0_2) ((g6_2) a.response.data).o().e("checkout")).v().booleanValue())
                : Boolean.FALSE;
    }

    public static final CheckoutFlagPredicate INSTANCE = new CheckoutFlagPredicate();
}
