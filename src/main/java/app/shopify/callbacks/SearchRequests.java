/*
 * Builds GET addresses for product search, search suggestions and filtered listings against
 * whichever search integration is enabled. Searchspring is checked before Boost, and an empty
 * string is returned when neither is enabled. sendRequest sends a built address. Page size comes
 * from the catalog settings and, for Boost, the shop domain comes from the shop settings, both
 * read through RealmUserHelper on the default Realm. All requests share one static Volley queue
 * that is created on first use.
 */
package app.shopify.callbacks;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.callbacks.RealmUserHelper;
import app.filters.FilterOption;
import app.models.Integrations;
import app.models.SortOption;
import app.requests.BoostCancelFilter;
import app.requests.SearchspringCancelFilter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.matkit.MatkitApplication;
import com.matkit.base.util.AppUtils;

import io.realm.Realm;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class SearchRequests {
    /**
     * Set only by getRequestQueue; read it through that method so it is never null.
     */
    public static RequestQueue requestQueue;

    /**
     * When neither integration is enabled nothing is sent and searchResultCallback is never
     * called.
     */
    public static void sendRequest(String url, final ResultCallback2 searchResultCallback) {
        if (Integrations.isSearchspringEnabled()) {
            // The same handler class serves both roles and is told apart by its kind: 0 for the
            // success listener and 1 for the error listener here, and 2 and 3 for Boost. The two
            // constructors take url and callback in opposite order.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, (org.json.JSONObject) null, new SearchResponseHandler(searchResultCallback, url, 0),new SearchResponseHandler(url,searchResultCallback,1));
            // Pending requests matched by the integration's cancel filter are cancelled before the
            // new one is queued, so their handlers are not delivered.
            getRequestQueue().cancelAll(SearchspringCancelFilter.INSTANCE);
            getRequestQueue().add(jsonRequest);
        } else if (Integrations.isBoostEnabled()) {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(
                    Request.Method.GET, url, (org.json.JSONObject) null, new SearchResponseHandler(searchResultCallback, url, 2),
                    new SearchResponseHandler(url,searchResultCallback,3));
            getRequestQueue().cancelAll(BoostCancelFilter.INSTANCE);
            getRequestQueue().add(jsonRequest);
        }
    }

    /**
     * Returns the whole address with every parameter appended, and currentPage is sent as given.
     * Nulls for the term, collection, filters and sort each drop their parameter.
     */
    public static String buildSearchUrl(@Nullable String searchTerm, @Nullable String collectionId, ArrayList<FilterOption> filterOptions, int currentPage, SortOption sortOption) {

        if (Integrations.isSearchspringEnabled()) {
            // As in the Boost branch the search term and filter values are URL-encoded; the collection
            // id, filter keys and the sort key are appended as given.
            String filterUrl = "https://api.searchspring.net/api/search/autocomplete.json?"
                    + "siteId="
                    + Integrations.getSearchspringSiteId()
                    + "&resultsFormat=native"
                    + "&resultsPerPage="
                    + RealmUserHelper.getCatalogSettings(Realm.getDefaultInstance()).getPageLimit()
                    + "&bgfilter.ss_hidden=0";

            if (!TextUtils.isEmpty(searchTerm)) {
                filterUrl = filterUrl + "&q=" + URLEncoder.encode(searchTerm, StandardCharsets.UTF_8);
            }

            if (!TextUtils.isEmpty(collectionId)) {
                filterUrl = filterUrl + "&bgfilter.collection_id=" + collectionId;
            }

            if (filterOptions != null && filterOptions.size() > 0) {
                Iterator it = filterOptions.iterator();
                while (it.hasNext()) {
                    FilterOption filterOption = (FilterOption) it.next();
                    filterUrl = new StringBuilder(filterUrl).append("&filter.")
                            .append(filterOption.key)
                            .append("=")
                            .append(URLEncoder.encode(filterOption.value, StandardCharsets.UTF_8)).toString();
                }
            }
            // Page comes after the filters. Example: a sort key of price with descending true
            // appends &sort.price=desc; false gives asc.
            filterUrl = filterUrl + "&page=" + currentPage;
            if (sortOption != null && sortOption.key != null) {
                filterUrl = new StringBuilder(filterUrl).append("&sort.").append(sortOption.key).append("=")
                        .append(sortOption.descending ? "desc" : "asc").toString();
            }
            return filterUrl;
        } else if (Integrations.isBoostEnabled()) {
            // The Boost address puts page and limit right after shop, and the shop domain is not
            // encoded.
            String filterUrl = "https://services.mybcapps.com/bc-sf-filter/search?"
                    + "shop="
                    + RealmUserHelper.getShopSettings(Realm.getDefaultInstance()).getShopDomain()
                    + "&page="
                    + currentPage
                    + "&limit="
                    + RealmUserHelper.getCatalogSettings(Realm.getDefaultInstance()).getPageLimit()
                    + "&build_filter_tree=true";
            // An exception anywhere in this block ends building and the address is returned as far
            // as it got. This includes the checked UnsupportedEncodingException that encode
            // declares and a NullPointerException from a null filter value.
            try {
                if (!TextUtils.isEmpty(searchTerm)) {
                    filterUrl = filterUrl + "&q=" + URLEncoder.encode(searchTerm, "utf-8");
                }
                if (filterOptions != null && filterOptions.size() > 0) {
                    Iterator it = filterOptions.iterator();
                    while (it.hasNext()) {
                        FilterOption filterOption = (FilterOption) it.next();
                        // A collection-type filter adds no parameter of its own; its value
                        // replaces collectionId, so the last such filter wins and is sent later as
                        // collection_scope.
                        if (filterOption.type != null && filterOption.type.equals("collection")) {
                            collectionId = filterOption.value;
                        } else if (!TextUtils.isEmpty(filterOption.type) && "review_ratings".equals(filterOption.type)) {
                            if(filterOption.exact){
                                filterUrl = filterUrl + "&pf_r_review_ratings_show_exact_rating=true";
                            } else{
                                filterUrl = filterUrl + "&pf_r_review_ratings_show_exact_rating=false";
                            }
                            filterUrl = filterUrl + "&" + URLEncoder.encode(filterOption.key,
                                    "utf-8") + "=" + parseRatingStars(filterOption);

                        } else {
                            // Example: key color with value dark red appends &color=dark+red,
                            // since URLEncoder encodes spaces as plus signs.
                            filterUrl = filterUrl
                                    + "&" + URLEncoder.encode(filterOption.key, "utf-8")
                                    + "=" + URLEncoder.encode(filterOption.value, "utf-8")
                            ;
                        }
                    }
                }
                if (!TextUtils.isEmpty(collectionId)) {
                    filterUrl = filterUrl + "&collection_scope=" + collectionId;
                }
                // The key must be a non-empty String; other key types send no sort, and unlike
                // Searchspring there is no direction.
                if (sortOption != null && sortOption.key != null && sortOption.key instanceof String && !TextUtils.isEmpty(((String) sortOption.key))) {
                    filterUrl = filterUrl + "&sort=" + sortOption.key;
                }

                if(AppUtils.isMultiCurrency()){
                    // The English locale keeps the lowercasing independent of the device locale.
                    filterUrl += "&currency=" + MatkitApplication.instance.getSelectedCurrency().code.toLowerCase(new Locale("en"));
                }

                // One of the two availability pairs is always appended, so the service always gets
                // an explicit choice.
                if (Integrations.showOnlyAvailable()) {
                    filterUrl = filterUrl + "&product_available=true&variant_available=true";
                } else {
                    filterUrl =
                            filterUrl + "&product_available=false&variant_available=false";
                }

            } catch (Exception e) {
            }

            return filterUrl;
        } else {
            return "";
        }
    }

    /**
     * Boost gets the encoded query, an optional collection scope and the availability pair.
     * Searchspring gets a fixed address with no parameters added here.
     */
    public static String buildSuggestUrl(String query, @Nullable String collectionId) {
        if (Integrations.isSearchspringEnabled()) {
            return "https://suggest.searchspring.net/api/suggest/query";
        } else if (Integrations.isBoostEnabled()) {
            String shop = RealmUserHelper.getShopSettings(Realm.getDefaultInstance()).getShopDomain();
            String suggestUrl = "";
            // A null query makes encode throw and the catch leaves suggestUrl empty, so the method
            // returns an empty string.
            try {
                suggestUrl = "https://services.mybcapps.com/bc-sf-filter/search/suggest?shop=" + shop + "&q="
                        + URLEncoder.encode(query, "utf-8") + "&build_filter_tree=true";
                if (!TextUtils.isEmpty(collectionId)) {
                    suggestUrl = suggestUrl + "&collection_scope=" + collectionId;
                }
                suggestUrl = Integrations.showOnlyAvailable() ? suggestUrl + "&product_available=true&variant_available=true" : suggestUrl + "&product_available=false&variant_available=false";
            } catch (Exception e) {
            }
            return suggestUrl;
        } else {
            return "";
        }
    }

    /**
     * Same as buildSearchUrl without a search term: Searchspring uses the search.json endpoint and
     * Boost the filter endpoint. The filter, collection, sort, currency and availability rules are
     * the same.
     */
    public static String buildFilterUrl(@Nullable String collectionId, ArrayList<FilterOption> filterOptions, int page, SortOption sortOption) {
        if (Integrations.isSearchspringEnabled()) {
            String baseUrl = "https://api.searchspring.net/api/search/search.json?siteId=" + Integrations.getSearchspringSiteId() + "&resultsFormat=native&resultsPerPage=" + RealmUserHelper.getCatalogSettings(Realm.getDefaultInstance()).getPageLimit() + "&bgfilter.ss_hidden=0";
            if (!TextUtils.isEmpty(collectionId)) {
                baseUrl = baseUrl + "&bgfilter.collection_id=" + collectionId;
            }
            if (filterOptions != null && filterOptions.size() > 0) {
                for (FilterOption filterOption : filterOptions) {
                    baseUrl = new StringBuilder(baseUrl).append("&filter.").append(filterOption.key).append("=").append(URLEncoder.encode(filterOption.value, StandardCharsets.UTF_8)).toString();
                }
            }
            String pagedUrl = baseUrl + "&page=" + page;
            // Without a sort option or key the paged address is returned unchanged.
            return (sortOption == null || sortOption.key == null) ? pagedUrl : new StringBuilder(pagedUrl).append("&sort.").append(sortOption.key).append("=").append(sortOption.descending ? "desc" : "asc").toString();
        } else if (!Integrations.isBoostEnabled()) {
            return "";
        } else {
            String shop = RealmUserHelper.getShopSettings(Realm.getDefaultInstance()).getShopDomain();
            String filterUrl = "https://services.mybcapps.com/bc-sf-filter/filter?shop=" + shop + "&page=" + page + "&limit=" + RealmUserHelper.getCatalogSettings(Realm.getDefaultInstance()).getPageLimit() + "&build_filter_tree=true";
            try {
                if (filterOptions != null && filterOptions.size() > 0) {
                    for (FilterOption filterOption : filterOptions) {
                        if (filterOption.type != null && filterOption.type.equals("collection")) {
                            collectionId = filterOption.value;
                        } else if (!TextUtils.isEmpty(filterOption.type) && "review_ratings".equals(filterOption.type)) {

                            if(filterOption.exact){
                                filterUrl = filterUrl + "&pf_r_review_ratings_show_exact_rating=true";
                            } else{
                                filterUrl = filterUrl + "&pf_r_review_ratings_show_exact_rating=false";
                            }

                            filterUrl = filterUrl + "&" + URLEncoder.encode(filterOption.key, "utf-8") + "=" + parseRatingStars(filterOption);

                        } else {
                            filterUrl = filterUrl + "&" + URLEncoder.encode(filterOption.key, "utf-8") + "=" + URLEncoder.encode(filterOption.value, "utf-8");
                        }
                    }
                }

                if (!TextUtils.isEmpty(collectionId)) {
                    filterUrl = filterUrl + "&collection_scope=" + collectionId;
                }
                if (sortOption != null && sortOption.key != null && (sortOption.key instanceof String) && !TextUtils.isEmpty((String) sortOption.key)) {
                    String sortedUrl = filterUrl + "&sort=" + sortOption.key;
                    filterUrl = sortedUrl;
                }
                if(AppUtils.isMultiCurrency()){
                    filterUrl += "&currency=" + MatkitApplication.instance.getSelectedCurrency().code.toLowerCase(new Locale("en"));
                }
                // Availability is appended last, inside the return expression.
                return Integrations.showOnlyAvailable() ? filterUrl + "&product_available=true&variant_available=true" : filterUrl + "&product_available=false&variant_available=false";
            } catch (Exception e) {
                // Same partial result as in buildSearchUrl: an address without availability flags.
                return filterUrl;
            }
        }
    }

    // Maps the lower bound of a rating range ("x:y" or "x-y") to a whole star count.
    public static int parseRatingStars(FilterOption filterOption) {
        // The colon form is checked first, so a value holding both separators is split on the
        // colon. Bands round at .5: 3.5:5 gives 4 and 2.4-5 gives 2.
        if (filterOption.value.contains(":")) {
            String[] filterOptionArray = filterOption.value.split(":");
            double r = AppUtils.parseDouble(filterOptionArray[0]);
            if (r < 1.5) {
                return 1;
            } else if (r > 1.49 && r < 2.5) {
                return 2;
            } else if (r > 2.49 && r < 3.5) {
                return 3;
            } else if (r > 3.49 && r < 4.5) {
                return 4;
            } else if (r > 4.49) {
                return 5;
            }
        }else if(filterOption.value.contains("-")) {
            String[] filterOptionArray = filterOption.value.split("-");
            double r = AppUtils.parseDouble(filterOptionArray[0]);
            if (r < 1.5) {
                return 1;
            } else if (r > 1.49 && r < 2.5) {
                return 2;
            } else if (r > 2.49 && r < 3.5) {
                return 3;
            } else if (r > 3.49 && r < 4.5) {
                return 4;
            } else if (r > 4.49) {
                return 5;
            }
        }

        // Values with neither separator, or a lower bound that matches no band, give 1.
        return 1;
    }

    /**
     * Lazy creation with no locking. The application context keeps the shared queue from being
     * tied to an activity's lifetime.
     */
    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MatkitApplication.instance.getApplicationContext());
        }
        return requestQueue;
    }
}
