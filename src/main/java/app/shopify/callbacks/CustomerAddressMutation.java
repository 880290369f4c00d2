/*
 * Writes one of two customer address mutations into the StringBuilder held by the mutation object
 * passed to g. The constructor used fixes the mode. Passing (token, address) builds a
 * default-address update that asks back for the customer id, the default address fields and user
 * errors. Passing (address, token) builds an address delete that asks back for the deleted id and
 * user errors.
 */
package app.shopify.callbacks;

import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

public final class CustomerAddressMutation implements com.shopify.buy3.b_2.i6_2 {
    public final String accessToken;
    public final ID address;
    public final int mode;

    /**
     * Mode 0, the default-address update; the parameter types alone choose between the two
     * constructors, so swapping the arguments builds the other mutation.
     */
    public CustomerAddressMutation(String accessToken, ID address) {
        this.mode = 0;
        this.accessToken = accessToken;
        this.address = address;
    }

    /**
     * Mode 1, the address delete; any mode other than 0 takes the delete branch.
     */
    public CustomerAddressMutation(ID address, String accessToken) {
        this.mode = 1;
        this.address = address;
        this.accessToken = accessToken;
    }

    @Override
    public final void g(com.shopify.buy3.b_2.h6_2 mutation) {
        switch (this.mode) {
            case 0:
                String token = this.accessToken;
                ID addressId = this.address;
                // The update writes customerAccessToken before addressId, each value written
                // through Query.a. accessToken must be non-null, since toString is called on it.
                mutation.b("customerDefaultAddressUpdate");
                mutation.a.append("(customerAccessToken:");
                Query.a(mutation.a, token.toString());
                mutation.a.append(",addressId:");
                // address must be non-null, since its field a is read directly.
                Query.a(mutation.a, addressId.a);
                mutation.a.append(')');
                // The brace opened here closes at the end of the branch, and the nested customer
                // and defaultAddress braces close right after zip.
                mutation.a.append('{');
                StringBuilder builder = mutation.a;
                builder.append("customer");
                builder.append('{');
                builder.append("id");
                builder.append(',');
                builder.append("defaultAddress");
                builder.append('{');
                com.shopify.buy3.b_2.m5_2 addressFields = new com.shopify.buy3.b_2.m5_2(builder);
                addressFields.d();
                addressFields.b("formattedArea");
                addressFields.b("company");
                addressFields.b("address1");
                addressFields.b("countryCodeV2");
                addressFields.b("address2");
                addressFields.b("city");
                addressFields.b("province");
                addressFields.b("country");
                addressFields.b("firstName");
                addressFields.b("lastName");
                addressFields.b("name");
                addressFields.b("phone");
                addressFields.b("zip");
                builder.append('}');
                builder.append('}');
                builder.append(',');
                builder.append("customerUserErrors");
                builder.append('{');
                builder.append("code");
                builder.append(',');
                builder.append("message");
                builder.append(',');
                builder.append("field");
                builder.append('}');
                mutation.a.append('}');
                return;
            default:
                ID addressId2 = this.address;
                String token2 = this.accessToken;
                mutation.b("customerAddressDelete");
                mutation.a.append("(id:");
                // The delete writes id before customerAccessToken, the reverse of the update, and
                // neither value may be null.
                Query.a(mutation.a, addressId2.a);
                mutation.a.append(",customerAccessToken:");
                Query.a(mutation.a, token2.toString());
                mutation.a.append(')');
                mutation.a.append('{');
                // User errors are asked for here as code, field, message, while the update asks
                // for code, message, field.
                mutation.a.append("deletedCustomerAddressId").append(',').append("customerUserErrors").append('{').append("code").append(',').append("field").append(',').append("message").append('}');
                mutation.a.append('}');
                return;
        }
    }
}
