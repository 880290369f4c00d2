package products;

import com.shopify.buy3.b_2.k6_2;
import com.shopify.buy3.b_2.w7_2;

import q8.g_2;

/**
 * The product fields every product query asks for: what ShopifyModelMapper.toProduct reads (title,
 * description, options, variants with their option values) and the tags that recommendations are
 * filtered by.
 */
public class ProductNodeDefinitions {

    public static final g_2.Def<w7_2> PRODUCT = product -> product.b("title").b("description").tags()
            .field("options", null, g_2.Any::new, option -> option.b("name"))
            .connection("variants", g_2.args("first", 250), g_2.Any::new,
                    variant -> variant.b("id").field("selectedOptions", null, g_2.Any::new, option -> option.b("name").b("value")));

    /** A node that is a product. */
    public static final g_2.Def<k6_2> PRODUCTS = node -> node.on("Product", w7_2::new, PRODUCT);

    /** A page of products: products(args){edges{cursor,node{...}},pageInfo{hasNextPage}}. */
    public static void products(g_2<?> query, String args) {
        query.connection("products", args, w7_2::new, PRODUCT);
    }
}
