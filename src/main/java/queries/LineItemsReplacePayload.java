/*
 * A node definition: for nodes that are variants, a new ProductFieldsWriter writes the variant
 * fields; other node types get no fields from it.
 */
package queries;

import app.shopify.callbacks.ProductFieldsWriter;

import com.shopify.buy3.b_2.c8_2;
import com.shopify.buy3.b_2.k6_2;
import com.shopify.graphql.support.Query;

/** Variants looked up as nodes, with the fields a checkout line shows of them. */
public class LineItemsReplacePayload {

    public static final Query.Def<k6_2> DEFINITION = node -> node.on("ProductVariant", c8_2::new, new ProductFieldsWriter());
}
