/*
 * One field holds either input, and g() tells them apart by type: a CheckoutCreateInput means
 * checkoutCreate, and anything else is sent as the address of customerAddressCreate.
 */
package checkout;

import app.callbacks.RealmUserHelper;
import app.shopify.callbacks.ArticleFieldsBuilder;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.i6_2;
import com.shopify.buy3.b_2.l5_2;
import com.shopify.buy3.b_2.m5_2;
import com.shopify.graphql.support.Query;

import io.realm.Realm;
import model.UserAccount;

/**
 * Mutations that take one input: a new checkout (checkoutCreate), or an address saved to the
 * signed-in customer (customerAddressCreate), for a checkout that needs no shipping address.
 */
public final class CheckoutDefinition implements i6_2 {
    public final Query.InputObject input;

    public CheckoutDefinition(Storefront.CheckoutCreateInput input) {
        this.input = input;
    }

    /**
     * l5_2 is accepted as a Query.InputObject, which is what lets both inputs share the one field.
     */
    public CheckoutDefinition(l5_2 address) {
        this.input = address;
    }

    @Override
    public void g(h6_2 mutation) {
        if (input instanceof Storefront.CheckoutCreateInput) {
            mutation.field("checkoutCreate", Query.args("input", input), Storefront.CheckoutPayloadQuery::new, ArticleFieldsBuilder.PAYLOAD);
            return;
        }
        UserAccount customer = RealmUserHelper.getCustomer(Realm.getDefaultInstance());
        // With no stored customer, the access token is sent as an empty string rather than failing
        // here. The reply selects the new address and customerUserErrors with the shared error
        // fields.
        mutation.field("customerAddressCreate", Query.args("customerAccessToken", customer == null ? "" : customer.getAccessToken(),
                "address", input), Query.Any::new, payload -> payload.field("customerAddress", null, m5_2::new, m5_2::d)
                .field("customerUserErrors", null, Query.Any::new, ArticleFieldsBuilder.ERRORS));
    }
}
