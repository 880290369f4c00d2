/*
 * Each instance carries one text and a kind. i() always builds a product search from the text,
 * while g() picks its mutation by kind.
 */
package app.shopify.callbacks;

import builders.HandleDefinition;

import com.matkit.base.util.AppUtils;
import com.shopify.buy3.b_2.g8_2;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.h8_2;
import com.shopify.buy3.b_2.i6_2;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import products.ProductNodeDefinitions;

/**
 * The app's queries and mutations that take one text, by kind: 1 a product search, 2 completing a
 * free checkout by its id, 3 and 5 a discount code applied to the current checkout.
 */
public final class TextQueryDefinition implements h8_2, i6_2 {
    public final String value;
    public final int kind;

    public TextQueryDefinition(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void i(g8_2 query) {
        // kind is not read here: the text goes unchanged as the search query, capped at the app's
        // product list limit.
        ProductNodeDefinitions.products(query, Query.args("first", AppUtils.getProductListLimit(), "query", value));
    }

    @Override
    public void g(h6_2 mutation) {
        switch (kind) {
            case 2:
                mutation.checkoutCompleteFree(new ID(value), ArticleFieldsBuilder.PAYLOAD);
                return;
            default:
                // Every kind but 2 lands here. For example, "SAVE10" with kind 3 or 5 is applied
                // as a discount code to the current checkout, which must already exist.
                HandleDefinition.applyDiscountCode(mutation, value);
        }
    }
}
