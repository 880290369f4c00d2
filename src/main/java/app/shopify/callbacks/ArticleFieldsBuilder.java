/*
 * Defines the checkout fields that every checkout mutation reply brings, through PAYLOAD, which
 * selects a checkout with this builder plus the user errors whose fields ERRORS lists. a(c2_2)
 * chains all of the checkout's selections in one expression.
 */
package app.shopify.callbacks;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.b_2.c2_2;
import com.shopify.buy3.b_2.c8_2;
import com.shopify.buy3.b_2.m5_2;
import com.shopify.graphql.support.Query;

/**
 * Writes the fields of the app's checkout, whichever reply brings it: what the handlers read from
 * it (lines and their variants, prices, gift cards, discounts, shipping rates and address, ready)
 * comes from here, so each checkout they keep has all of it.
 */
public class ArticleFieldsBuilder implements Query.Def<c2_2> {

    /** The payload of a checkout mutation: the checkout and the user errors. */
    public static final Query.Def<Storefront.CheckoutPayloadQuery> PAYLOAD =
            payload -> payload.checkout(new ArticleFieldsBuilder()).checkoutUserErrors();

    /** The fields of a payload's user errors. */
    public static final Query.Def<Query.Any> ERRORS = error -> error.b("code").b("field").b("message");

    @Override
    public void a(c2_2 checkout) {
        // At most 250 line items and 10 discount applications come per reply; only
        // DiscountCodeApplication entries add applicable and code, and other discount kinds bring
        // just targetType and value. A field added here reaches every handler that keeps a
        // checkout, since all replies share this selection.
        checkout.ready().requiresShipping().subtotalPrice().totalPrice().paymentDue()
                .lineItems(250, item -> item.b("id").b("title").b("quantity")
                        .field("variant", null, c8_2::new, new ProductFieldsWriter()))
                .appliedGiftCards(card -> card.b("id").b("lastCharacters"))
                .discountApplications(10, discount -> discount.targetType().value()
                        .on("DiscountCodeApplication", Query.Any::new, code -> code.b("applicable").b("code")))
                .availableShippingRates(rates -> rates.ready()
                        .shippingRates(rate -> rate.b("handle").b("title").money("price")))
                .field("shippingAddress", null, m5_2::new, m5_2::d);
    }
}
