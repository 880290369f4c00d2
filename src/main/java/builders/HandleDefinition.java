/*
 * The query side switches on kind, while the mutation side ignores kind and always applies value
 * as a discount code. The static applyDiscountCode is shared with TextQueryDefinition.
 */
package builders;

import app.shopify.callbacks.ArticleFieldsBuilder;

import com.matkit.MatkitApplication;
import com.matkit.base.util.AppUtils;
import com.shopify.buy3.b_2.g8_2;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.h8_2;
import com.shopify.buy3.b_2.i6_2;
import com.shopify.buy3.b_2.w7_2;
import com.shopify.graphql.support.Query;

import products.ProductNodeDefinitions;

/**
 * Queries and mutations that take one text, by kind: 0 a product by its handle, 1 the products of a
 * product type, 3 a discount code applied to the current checkout.
 */
public final class HandleDefinition implements h8_2, i6_2 {
    public final String value;
    public final int kind;

    public HandleDefinition(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void i(g8_2 query) {
        switch (kind) {
            case 0:
                query.field("product", Query.args("handle", value), w7_2::new, ProductNodeDefinitions.PRODUCT);
                return;
            default:
                // Every kind but 0 searches by product type: value "Shoes" becomes the query
                // product_type:'Shoes', capped at the app's product list limit.
                ProductNodeDefinitions.products(query, Query.args("first", AppUtils.getProductListLimit(),
                        "query", "product_type:'" + value + "'"));
        }
    }

    @Override
    public void g(h6_2 mutation) {
        applyDiscountCode(mutation, value);
    }

    /** checkoutDiscountCodeApplyV2 on the current checkout, whose payload the discount handlers read. */
    public static void applyDiscountCode(h6_2 mutation, String code) {
        // The current checkout's id is read here, so the application's checkout must be set before
        // the mutation is built.
        mutation.checkoutDiscountCodeApplyV2(code, MatkitApplication.instance.checkout.getId(), ArticleFieldsBuilder.PAYLOAD);
    }
}
