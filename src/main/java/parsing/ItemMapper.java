/*
 * Static helpers for one page of a search reply. parseItems turns the product array into ListItem
 * ids and titles. parsePage works out the next page number, taking it straight from the reply when
 * it has pagination and otherwise computing it from the catalog page limit and the total.
 */
package parsing;

import app.callbacks.RealmUserHelper;
import app.model.ListItem;
import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads a search provider's page of products: Searchspring's has "results" and "pagination",
 * Boost's has "products" and "total_product".
 */
public class ItemMapper {

    public static class PageInfo {
        /** 0 when the page is the last. */
        public final int nextPage;

        public PageInfo(int nextPage) {
            this.nextPage = nextPage;
        }
    }

    /** The page's products (id and title), or null when the page lists none. */
    public static ArrayList<ListItem> parseItems(JSONObject page) {
        // When results is present it alone is read, even if it is not an array, in which case null
        // is returned and products is not tried.
        JSONArray results = page.has("results") ? page.optJSONArray("results") : page.optJSONArray("products");
        if (results == null) {
            return null;
        }
        ArrayList<ListItem> items = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.optJSONObject(i);
            ListItem item = new ListItem();
            // Searchspring's "uid" is the shop's product id (its "id" is its own); Boost's "id" is the shop's.
            item.id = result.has("uid") ? result.optString("uid") : result.optString("id");
            // name wins over title when both exist, the same way uid wins over id.
            item.title = result.has("name") ? result.optString("name") : result.optString("title");
            items.add(item);
        }
        return items;
    }

    /** Boost sends no page numbers: there is a next page while this one ends before the total. */
    public static PageInfo parsePage(JSONObject page, int currentPage) {
        JSONObject pagination = page.optJSONObject("pagination");
        if (pagination != null) {
            // optInt gives 0 when nextPage is absent, which reads as the last page.
            return new PageInfo(pagination.optInt("nextPage"));
        }
        // The limit comes from the stored catalog settings on the default Realm.
        int limit = RealmUserHelper.getCatalogSettings(Realm.getDefaultInstance()).getPageLimit();
        // currentPage counts from 1. For example, page 2 with a limit of 24 and a total of 60
        // gives 48 < 60, so the next page is 3; at page 3, 72 is not below 60, so the result is 0.
        return new PageInfo(currentPage * limit < page.optInt("total_product") ? currentPage + 1 : 0);
    }
}
