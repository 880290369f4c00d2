package args;

import app.shopify.callbacks.ArticleFieldsBuilder;

import com.shopify.buy3.b_2.c2_2;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.i6_2;
import com.shopify.buy3.b_2.u2_2;

import q8.e_2;
import q8.g_2;

/**
 * A checkout paid by credit card (checkoutCompleteWithCreditCardV2), with the payment that
 * CheckoutActionCallback hands on and whose id the payment poll asks for.
 */
public final class ArgPair implements i6_2 {
    public final e_2 checkoutId;
    public final u2_2 payment;

    public ArgPair(e_2 checkoutId, u2_2 payment) {
        this.checkoutId = checkoutId;
        this.payment = payment;
    }

    @Override
    public void g(h6_2 mutation) {
        mutation.checkoutCompleteWithCreditCardV2(checkoutId, payment, payload -> ArticleFieldsBuilder.PAYLOAD.a(payload
                .field("payment", null, g_2.Any::new, paid -> paid.b("id").b("ready").b("errorMessage")
                        .field("checkout", null, c2_2::new, c2_2::ready))));
    }
}
