/*
 * Shared query definition for node lookups: a node that is a Collection gets its title and its
 * products, with the product fields taken from ProductNodeDefinitions.PRODUCT.
 */
package definitions;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.b_2.k6_2;
import com.shopify.graphql.support.Query;

import products.ProductNodeDefinitions;

/**
 * Collection nodes with their products, as CollectProductsTask maps them.
 */
public class NodeDefinitions {

    public static final Query.Def<k6_2> COLLECTIONS = node -> node.on("Collection", Storefront.CollectionQuery::new,
            collection -> collection.b("title").products(250, null, ProductNodeDefinitions.PRODUCT));
}
