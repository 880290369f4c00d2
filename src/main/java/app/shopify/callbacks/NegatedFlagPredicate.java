package app.shopify.callbacks;

import kotlin.jvm.functions.Function1;

import com.shopify.buy3.b_2.g6_2;

/**
 * Returns the inverse of a Boolean read from the response, or FALSE when that node is null. The
 * input must be a n8.b_2.b_3.
 */
public final class NegatedFlagPredicate implements Function1 {

    public NegatedFlagPredicate() {
    }

    @Override
    public final Object invoke(Object obj) {
        n8.b_2.b_3 it = (n8.b_2.b_3) obj;
        return ((g6_2) it.a.b).n().n() != null
                ? Boolean.valueOf(!((g6_2) it.a.b).n().n().v().booleanValue()) : Boolean.FALSE;
    }

    public static final NegatedFlagPredicate INSTANCE = new NegatedFlagPredicate();
}
