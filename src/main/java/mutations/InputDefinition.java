/*
 * Holds a single input and, in g, writes the matching mutation into the given builder. The branch
 * is picked by an instanceof check on the held input at write time: an a3_2 input gives
 * customerAccessTokenCreate, and any other input gives the shipping-address update.
 */
package mutations;

import app.shopify.callbacks.ArticleFieldsBuilder;

import com.matkit.MatkitApplication;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.b_2.a3_2;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.i6_2;
import com.shopify.buy3.b_2.l5_2;
import com.shopify.graphql.support.Query;

/**
 * Mutations that take one input: a customer access token for an e-mail and password
 * (customerAccessTokenCreate), or the shipping address of the current checkout
 * (checkoutShippingAddressUpdateV2).
 */
public final class InputDefinition implements i6_2 {
    public final Query.InputObject input;

    public InputDefinition(a3_2 login) {
        this.input = login;
    }

    public InputDefinition(l5_2 address) {
        this.input = address;
    }

    @Override
    public void g(h6_2 mutation) {
        if (input instanceof a3_2) {
            // The reply asks for the token's accessToken and expiresAt plus the customer errors;
            // the return that follows keeps the address branch from also being written.
            mutation.field("customerAccessTokenCreate", Query.args("input", input), Query.Any::new, payload -> payload
                    .field("customerAccessToken", null, Query.Any::new, token -> token.b("accessToken").b("expiresAt"))
                    .field("customerUserErrors", null, Query.Any::new, ArticleFieldsBuilder.ERRORS));
            return;
        }
        // The checkout id is read from the application when the mutation is written, so a checkout
        // must exist by then.
        mutation.field("checkoutShippingAddressUpdateV2", Query.args("shippingAddress", input,
                "checkoutId", MatkitApplication.instance.checkout.getId()), Storefront.CheckoutPayloadQuery::new, ArticleFieldsBuilder.PAYLOAD);
    }
}
