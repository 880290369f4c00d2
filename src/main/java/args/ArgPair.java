package args;

import app.shopify.callbacks.ArticleFieldsBuilder;

import com.shopify.buy3.b_2.c2_2;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.i6_2;
import com.shopify.buy3.b_2.t3_2;
import com.shopify.buy3.b_2.u2_2;

import q8.e_2;
import q8.g_2;

/**
 * A mutation with two captured values, picked by kind. 0: a checkout paid by credit card
 * (checkoutCompleteWithCreditCardV2), with the payment that CheckoutActionCallback hands on and
 * whose id the payment poll asks for. 1: the customer's name and phone (customerUpdate), whose
 * customer ApiCallback2 kind 4 hands to ProfileCallback.
 */
public final class ArgPair implements i6_2 {
    public final int kind;
    public final e_2 checkoutId;
    public final u2_2 payment;
    public final String accessToken;
    public final t3_2 customer;

    public ArgPair(e_2 checkoutId, u2_2 payment) {
        this.kind = 0;
        this.checkoutId = checkoutId;
        this.payment = payment;
        this.accessToken = null;
        this.customer = null;
    }

    public ArgPair(String accessToken, t3_2 customer) {
        this.kind = 1;
        this.checkoutId = null;
        this.payment = null;
        this.accessToken = accessToken;
        this.customer = customer;
    }

    @Override
    public void g(h6_2 mutation) {
        switch (kind) {
            case 1:
                mutation.field("customerUpdate", g_2.args("customerAccessToken", accessToken, "customer", customer), g_2.Any::new,
                        payload -> payload.field("customer", null, g_2.Any::new, c -> c.b("id").b("firstName").b("lastName").b("phone"))
                                .field("customerUserErrors", null, g_2.Any::new, ArticleFieldsBuilder.ERRORS));
                return;
            default:
                mutation.checkoutCompleteWithCreditCardV2(checkoutId, payment, payload -> ArticleFieldsBuilder.PAYLOAD.a(payload
                        .field("payment", null, g_2.Any::new, paid -> paid.b("id").b("ready").b("errorMessage")
                                .field("checkout", null, c2_2::new, c2_2::ready))));
        }
    }
}
