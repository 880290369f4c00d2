/*
 * Shared root and node definitions for checkout and collection queries, held as static fields.
 */
package queries;

import app.shopify.callbacks.ArticleFieldsBuilder;

import com.matkit.MatkitApplication;
import com.shopify.buy3.b_2.c2_2;
import com.shopify.buy3.b_2.h8_2;
import com.shopify.buy3.b_2.k6_2;
import com.shopify.graphql.support.Query;

import definitions.NodeDefinitions;

public class RootDefinitions {

    /** The current checkout by its id, read when the query is written. */
    public static final h8_2 ROOT = query -> query.node(MatkitApplication.instance.checkout.getId(),
            node -> node.on("Checkout", c2_2::new, new ArticleFieldsBuilder()));

    /**
     * Reuses the collection node definition from NodeDefinitions unchanged.
     */
    public static final Query.Def<k6_2> COLLECTION_NODES = NodeDefinitions.COLLECTIONS;
}
