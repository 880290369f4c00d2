/*
 * Maps storefront GraphQL responses into the app's stored models. toProduct builds one ListItem
 * with its option names and variants. fromEdges and toProducts gather ListItems from pages of
 * edges or from mixed nodes. toCategory builds a ProductCollection and renames it from the backend
 * categories. Missing lists read as empty through list, so an absent options or variants field
 * gives an empty list.
 */
package app.callbacks;

import app.model.ListItem;
import app.model.ProductCollection;
import app.model.Variant;
import app.model.VariantOption;
import app.model.VariantType;

import com.matkit.base.util.AppUtils;
import com.shopify.buy3.b_2.h2_2;
import com.shopify.buy3.b_2.j6_2;
import com.shopify.buy3.b_2.l7_2;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;

import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;

import java.util.Collections;
import java.util.List;

/**
 * Turns storefront products and collections into the models the app stores, from the fields that
 * ProductNodeDefinitions and the collection queries ask for.
 */
public class ShopifyModelMapper {

    /** The product as the app lists it, or null for a product that came without an id. */
    public static ListItem toProduct(l7_2 product) {
        // Callers below treat a null result as a product to skip.
        if (product.getId() == null) {
            return null;
        }
        ListItem item = new ListItem();
        item.id = product.getId().a;
        item.title = (String) product.e("title");
        item.description = (String) product.e("description");
        // Each option name becomes a VariantType in response order, and buildProductItems later
        // refers to these by position.
        for (Object option : list(product, "options")) {
            item.variantTypes.add(new VariantType((String) ((AbstractResponse) option).e("name")));
        }
        // Option values are kept in response order, so translation indexes (subIndex for the
        // variant, childIndex for the option) refer to these positions.
        for (Object edge : list((AbstractResponse) product.e("variants"), "edges")) {
            AbstractResponse node = (AbstractResponse) ((AbstractResponse) edge).e("node");
            Variant variant = new Variant(((ID) node.e("id")).a);
            for (Object option : list(node, "selectedOptions")) {
                variant.options.add(new VariantOption((String) ((AbstractResponse) option).e("value")));
            }
            item.variants.add(variant);
        }
        return item;
    }

    /** The products of a page's edges; products that can't be mapped are left out. */
    public static RealmList<ListItem> fromEdges(List edges) {
        RealmList<ListItem> items = new RealmList<>();
        for (Object edge : edges) {
            ListItem item = toProduct((l7_2) ((AbstractResponse) edge).e("node"));
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The products of nodes that are collections (their products page) or products. options are
     * the app's option names; every option of a product is kept, so they are not read here.
     */
    public static RealmList<ListItem> toProducts(List<j6_2> nodes, List<String> options) {
        RealmList<ListItem> items = new RealmList<>();
        for (j6_2 node : nodes) {
            // A collection adds every product on its products page. A collection node whose n() is
            // null adds nothing, and nodes of any other type are ignored.
            if (node instanceof h2_2 && ((h2_2) node).n() != null) {
                items.addAll(fromEdges(((h2_2) node).n().n()));
            } else if (node instanceof l7_2) {
                ListItem item = toProduct((l7_2) node);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /** The collection as a category, named as the backend's category tied to it when there is one. */
    public static ProductCollection toCategory(h2_2 collection, List<CategoryDto> categories) {
        ProductCollection category = new ProductCollection();
        category.id = collection.getId().a;
        category.title = (String) collection.e("title");
        category.description = (String) collection.e("description");
        // A null category list is treated as empty. When several categories match, the last one's
        // name wins.
        for (CategoryDto dto : categories == null ? Collections.<CategoryDto>emptyList() : categories) {
            // Both ids pass through normalizeId, so differences it removes don't prevent a match.
            if (AppUtils.normalizeId(category.id).equals(AppUtils.normalizeId(dto.c()))) {
                category.title = dto.b();
            }
        }
        return category;
    }

    static List list(AbstractResponse object, String field) {
        Object value = object == null ? null : object.e(field);
        // A missing field or a null response gives an immutable empty list, so callers can loop
        // without checks but must not add to it.
        return value == null ? Collections.emptyList() : (List) value;
    }
}
