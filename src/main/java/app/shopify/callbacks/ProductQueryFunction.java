/*
 * Implements h8_2 by adding one selection, keyed to a single ID, to the root query builder that i
 * receives. kind chooses the selection: a node with product fields, a node read as a Payment with
 * its checkout, or a top-level productRecommendations field.
 */
package app.shopify.callbacks;

import com.shopify.buy3.b_2.c2_2;
import com.shopify.buy3.b_2.g8_2;
import com.shopify.buy3.b_2.h8_2;
import com.shopify.buy3.b_2.w7_2;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import products.ProductNodeDefinitions;

/**
 * Queries by one id, by kind: 0 a product, 1 a payment with its checkout (polled until the payment
 * is done), 2 the recommendations for a product.
 */
public final class ProductQueryFunction implements h8_2 {
    public final ID id;
    public final int kind;

    public ProductQueryFunction(ID id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void i(g8_2 query) {
        switch (kind) {
            case 0:
                // The fields selected on the node come from ProductNodeDefinitions.PRODUCTS.
                query.node(id, ProductNodeDefinitions.PRODUCTS);
                return;
            case 1:
                // The Payment fragment reads ready and errorMessage, and the checkout's fields
                // come from c2_2::ready.
                query.node(id, node -> node.on("Payment", Query.Any::new, payment -> payment.b("ready").b("errorMessage")
                        .field("checkout", null, c2_2::new, c2_2::ready)));
                return;
            // Any kind other than 0 and 1 builds this query, with id sent as the productId
            // argument.
            default:
                query.field("productRecommendations", Query.args("productId", id), w7_2::new, ProductNodeDefinitions.PRODUCT);
        }
    }
}
