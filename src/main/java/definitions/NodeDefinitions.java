package definitions;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.b_2.k6_2;

import products.ProductNodeDefinitions;
import q8.g_2;

/**
 * Collection nodes with their products, as CollectProductsTask maps them.
 */
public class NodeDefinitions {

    public static final g_2.Def<k6_2> COLLECTIONS = node -> node.on("Collection", Storefront.CollectionQuery::new,
            collection -> collection.b("title").products(250, null, ProductNodeDefinitions.PRODUCT));
}
