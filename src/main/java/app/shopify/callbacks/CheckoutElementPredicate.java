package app.shopify.callbacks;

import app.functional.UnaryFunction;
import app.graphql.QueryResult;

import com.shopify.buy3.b_2.e7_2;
import com.shopify.buy3.b_2.f8_2;
import com.shopify.buy3.b_2.x0_2;

/**
 * Like CheckoutFlagPredicate, but the "checkout" field is looked up one level deeper in an f8_2
 * response. Returns its negated flag, or FALSE when absent. Input must be a QueryResult.Success.
 */
public final class CheckoutElementPredicate implements UnaryFunction {

    public CheckoutElementPredicate() {
    }

    @Override
    public final Object invoke(Object obj) {
        QueryResult.Success a = (QueryResult.Success) obj;
        return ((e7_2) ((f8_2) a.response.data).q()).e("checkout") != null
                ? Boolean.valueOf(!((x0_2) ((e7_2) ((f8_2) a.response.data).q()).e("checkout")).v().booleanValue())
                : Boolean.FALSE;
    }

    public static final CheckoutElementPredicate INSTANCE = new CheckoutElementPredicate();
}
