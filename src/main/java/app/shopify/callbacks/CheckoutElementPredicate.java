package app.shopify.callbacks;

import kotlin.jvm.functions.Function1;

import com.shopify.buy3.b_2.e7_2;
import com.shopify.buy3.b_2.f8_2;
import com.shopify.buy3.b_2.x0_2;

/**
 * Like CheckoutFlagPredicate, but the "checkout" field is looked up one level deeper in an f8_2
 * response. Returns its negated flag, or FALSE when absent. Input must be a n8.b_2.b_3.
 */
public final class CheckoutElementPredicate implements Function1 {

    public CheckoutElementPredicate() {
    }

    @Override
    public final Object invoke(Object obj) {
        n8.b_2.b_3 a = (n8.b_2.b_3) obj;
        return ((e7_2) ((f8_2) a.a.b).q()).e("checkout") != null
                ? Boolean.valueOf(!((x0_2) ((e7_2) ((f8_2) a.a.b).q()).e("checkout")).v().booleanValue())
                : Boolean.FALSE;
    }

    public static final CheckoutElementPredicate INSTANCE = new CheckoutElementPredicate();
}
