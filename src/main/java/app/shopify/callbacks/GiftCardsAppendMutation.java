/*
 * Serves as both a mutation and a query definition: g writes the append mutation into the writer's
 * builder, and i passes the same codes with NodeFields.DEFINITION to the query's f.
 */
package app.shopify.callbacks;

import com.matkit.MatkitApplication;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import queries.NodeFields;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the mutation that appends gift card codes to the current checkout.
 */
public final class GiftCardsAppendMutation implements com.shopify.buy3.b_2.i6_2, com.shopify.buy3.b_2.h8_2 {
    public final ArrayList giftCardCodes;

    public GiftCardsAppendMutation(ArrayList codes, int ignored) {
        this.giftCardCodes = codes;
    }

    @Override
    public void g(com.shopify.buy3.b_2.h6_2 writer) {
        // Build GraphQL mutation for appending gift cards
        List codes = this.giftCardCodes;
        // The checkout id is read when g runs, not at construction, so the application must hold a
        // checkout with an id by then.
        ID checkoutIdWrapper = MatkitApplication.instance.checkout.getId();

        writer.b("checkoutGiftCardsAppend");
        writer.a.append("(giftCardCodes:");

        // Code collection with commas in between
        writer.a.append('[');
        // The separator is empty before the first code, so two codes are written as an opening
        // bracket, the first code, a comma, the second code and a closing bracket; an empty list
        // gives [].
        String separator = "";
        // Every element must be a String, or the cast throws.
        for (String code : (List<String>) codes) {
            writer.a.append(separator);
            Query.a(writer.a, code.toString());
            separator = ",";
        }
        writer.a.append(']');

        writer.a.append(",checkoutId:");
        Query.a(writer.a, checkoutIdWrapper.a);
        writer.a.append(')');

        // Requested fields of the result
        writer.a.append('{');
        StringBuilder builder = writer.a;
        builder.append("checkoutUserErrors").append('{').append("code").append(',').append("field").append(',').append("message")
                .append('}');
        ArticleFieldsBuilder fieldsBuilder = new ArticleFieldsBuilder();
        builder.append(',');
        builder.append("checkout").append('{');
        // ArticleFieldsBuilder fills the checkout selection through a wrapper around the same
        // builder.
        fieldsBuilder.a(new com.shopify.buy3.b_2.c2_2(builder));
        builder.append('}');
        writer.a.append('}');
    }

    @Override
    public void i(com.shopify.buy3.b_2.g8_2 conversion) {
        conversion.f(giftCardCodes, NodeFields.DEFINITION);
    }
}
