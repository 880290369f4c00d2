/*
 * g writes a single mutation for the address, first setting its country from countryCode. With no
 * checkout, it wraps the address in a new CheckoutCreateInput and lets CheckoutDefinition write
 * the creation. Otherwise it updates the given checkout's shipping address.
 */
package queries;

import app.shopify.callbacks.ArticleFieldsBuilder;

import checkout.CheckoutDefinition;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.i5_2;
import com.shopify.buy3.b_2.i6_2;
import com.shopify.buy3.b_2.l5_2;
import com.shopify.graphql.support.Query;

/**
 * The shipping address of a given checkout (checkoutShippingAddressUpdateV2), or of a new one
 * (checkoutCreate) where there is none, in the country the form picked: countryCode is written as
 * the address's country.
 */
public final class ShopifyFilter implements i6_2 {
    public final String countryCode;
    public final i5_2 checkout;
    public final l5_2 address;

    public ShopifyFilter(String countryCode, i5_2 checkout, l5_2 address) {
        this.countryCode = countryCode;
        this.checkout = checkout;
        this.address = address;
    }

    @Override
    public void g(h6_2 mutation) {
        // The address object itself is changed, so the caller's address keeps this code
        // afterwards.
        address.country = countryCode;
        if (checkout == null) {
            // no checkout yet: one is created that carries the address
            Storefront.CheckoutCreateInput input = new Storefront.CheckoutCreateInput();
            input.shippingAddress = address;
            new CheckoutDefinition(input).g(mutation);
            // This return keeps the update branch from also being written.
            return;
        }
        // The checkout id comes from the checkout passed in, not from the application's current
        // one.
        mutation.field("checkoutShippingAddressUpdateV2", Query.args("shippingAddress", address,
                "checkoutId", checkout.getId()), Storefront.CheckoutPayloadQuery::new, ArticleFieldsBuilder.PAYLOAD);
    }
}
