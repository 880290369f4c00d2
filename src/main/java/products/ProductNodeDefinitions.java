/*
 * Query definitions reused by product queries. PRODUCT names the product fields, PRODUCTS applies
 * them to nodes typed Product, and products adds a products connection using PRODUCT to a given
 * query.
 */
package products;

import com.shopify.buy3.b_2.k6_2;
import com.shopify.buy3.b_2.w7_2;
import com.shopify.graphql.support.Query;

/**
 * The product fields every product query asks for: what ShopifyModelMapper.toProduct reads (title,
 * description, options, variants with their option values) and the tags that recommendations are
 * filtered by.
 */
public class ProductNodeDefinitions {

    /**
     * Only the first 250 variants are requested, so any variants beyond that are not fetched.
     */
    public static final Query.Def<w7_2> PRODUCT = product -> product.b("title").b("description").tags()
            .field("options", null, Query.Any::new, option -> option.b("name"))
            .connection("variants", Query.args("first", 250), Query.Any::new,
                    variant -> variant.b("id").field("selectedOptions", null, Query.Any::new, option -> option.b("name").b("value")));

    /** A node that is a product. */
    public static final Query.Def<k6_2> PRODUCTS = node -> node.on("Product", w7_2::new, PRODUCT);

    /** A page of products: products(args){edges{cursor,node{...}},pageInfo{hasNextPage}}. */
    public static void products(Query<?> query, String args) {
        // args goes in as the caller's text, unchanged.
        query.connection("products", args, w7_2::new, PRODUCT);
    }
}
