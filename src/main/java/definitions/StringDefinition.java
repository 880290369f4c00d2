/*
 * Serves as both a query definition and a mutation definition around one string value. The query
 * fetches a blog by that value together with its title, and the mutation sets the current
 * checkout's e-mail to it.
 */
package definitions;

import app.shopify.callbacks.ArticleFieldsBuilder;

import com.matkit.MatkitApplication;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.b_2.g8_2;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.h8_2;
import com.shopify.buy3.b_2.i6_2;
import com.shopify.buy3.b_2.s_2;
import com.shopify.graphql.support.Query;

/**
 * A query and a mutation that take one text: kind 1 a blog's id and title by its handle, kind 7
 * the e-mail of the current checkout.
 */
public final class StringDefinition implements h8_2, i6_2 {
    public final String value;
    public final int kind;

    public StringDefinition(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void i(g8_2 query) {
        query.blog(value, s_2::title);
    }

    @Override
    public void g(h6_2 mutation) {
        // Reads MatkitApplication.instance.checkout when the mutation is built, so a checkout must
        // be set first, for example through CheckoutSession.update.
        mutation.field("checkoutEmailUpdateV2", Query.args("checkoutId", MatkitApplication.instance.checkout.getId(), "email", value),
                Storefront.CheckoutPayloadQuery::new, ArticleFieldsBuilder.PAYLOAD);
    }
}
