package app.shopify.callbacks;

import kotlin.jvm.functions.Function1;

import com.shopify.buy3.b_2.g6_2;
import com.shopify.buy3.b_2.x0_2;

/**
 * Same shape as NegatedFlagPredicate, but reads the "checkout" field. Returns its negated flag, or
 * FALSE when the field is absent. Input must be a n8.b_2.b_3.
 */
public final class CheckoutFlagPredicate implements Function1 {

    public CheckoutFlagPredicate() {
    }

    @Override
    public final Object invoke(Object obj) {
        n8.b_2.b_3 a = (n8.b_2.b_3) obj;
        return ((g6_2) a.a.b).o().e("checkout") != null
                ? Boolean.valueOf(!((x0_2) ((g6_2) a.a.b).o().e("checkout")).v().booleanValue())
                : Boolean.FALSE;
    }

    public static final CheckoutFlagPredicate INSTANCE = new CheckoutFlagPredicate();
}
