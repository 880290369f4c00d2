package app.shopify.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.bugsnag.android.Bugsnag;
import com.matkit.MatkitApplication;

import app.TestSupport;
import app.filters.FilterOption;
import app.model.ShopSettings;
import app.models.SortOption;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests how SearchRequests builds search, suggest and filter URLs for the SearchSpring and Boost
 * integrations, and how it sends them. Each test first uses setUp to write the store's integration
 * JSON into preferences. setUp also installs a Volley queue whose URL rewriter sends every
 * provider host to the local MockWebServer, so requests to real provider URLs land on the mock
 * server. Replies are collected through callback, and failures are checked through the recorded
 * Bugsnag event.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRequestsTest {
    /**
     * Integration settings with only SearchSpring, for site id "abc".
     */
    public static final String SS = "{\"integrations\":{\"searchspring\":{\"siteId\":\"abc\"}}}";
    MockWebServer server;
    final List<Object[]> replies = new ArrayList<>();
    /**
     * Records each result as a pair: the success flag and the first result, or null when the
     * callback gets no results.
     */
    final ResultCallback2 callback = (success, results) -> replies.add(new Object[] {success, results.length > 0 ? results[0] : null});

    /** The store's integration settings, and a search queue that sends the providers' hosts to server. */
    public static void setUp(String integrations, MockWebServer server) {
        // commit() writes synchronously, so the URL builders called right after already see the
        // new settings.
        MatkitApplication.instance.preferences.edit().putString("initialDataJson", integrations).commit();
        String local = server.url("/").toString();
        SearchRequests.requestQueue = Volley.newRequestQueue(MatkitApplication.instance,
                new HurlStack(url -> local + url.substring(url.indexOf('/', 8) + 1)));
    }

    @Before
    public void start() throws Exception {
        TestSupport.reset();
        server = new MockWebServer();
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stop() throws Exception {
        // Stops the queue's worker threads and clears the static queue, so no queue outlives the
        // test.
        SearchRequests.requestQueue.stop();
        SearchRequests.requestQueue = null;
        server.shutdown();
    }

    @Test
    public void searchspringSearchHandsOverThePageAndReportsAFailure() throws Exception {
        setUp(SS, server);
        // Expected mapping: the query is form-encoded with "+", the collection becomes
        // bgfilter.collection_id, a filter with no type becomes filter.<key>, and
        // SortOption("price", true) becomes sort.price=desc.
        String url = SearchRequests.buildSearchUrl("rain jacket", "12", new ArrayList<>(Arrays.asList(
                new FilterOption(null, "color", "Navy Blue", false))), 2, new SortOption("price", true));
        assertEquals("https://api.searchspring.net/api/search/autocomplete.json?siteId=abc&resultsFormat=native"
                + "&resultsPerPage=20&bgfilter.ss_hidden=0&q=rain+jacket&bgfilter.collection_id=12&filter.color=Navy+Blue&page=2"
                + "&sort.price=desc", url);
        server.enqueue(TestSupport.json("{\"results\":[]}"));
        SearchRequests.sendRequest(url, callback);
        TestSupport.waitFor(() -> replies.size() == 1);
        assertEquals(true, replies.get(0)[0]);
        assertEquals("[]", ((JSONObject) replies.get(0)[1]).getJSONArray("results").toString());
        // After the rewrite, the path the server sees is the URL from "/api/" on.
        assertEquals(url.substring(url.indexOf("/api/")), server.takeRequest().getPath());

        server.enqueue(new MockResponse().setResponseCode(500));
        SearchRequests.sendRequest(url, callback);
        TestSupport.waitFor(() -> replies.size() == 2);
        assertEquals(false, replies.get(1)[0]);
        // A failed SearchSpring request is reported with Channel "SearchSpring" in its "Request
        // Detail" section.
        assertEquals("SearchSpring", Bugsnag.events.get(0).impl.metadata.sections.get("Request Detail").get("Channel"));
    }

    @Test
    public void boostSearchEncodesAndOverridesTheCollection() throws Exception {
        // The "shop" value here is not used; the URL takes the stored ShopSettings domain instead.
        // showOnlyAvailable adds the two availability flags, and shopneymc with the selected
        // currency adds currency=eur in lower case.
        setUp("{\"integrations\":{\"boost\":{\"shop\":\"s\",\"showOnlyAvailable\":true},\"shopneymc\":{}},"
                + "\"currencyGroups\":[{\"currency\":\"EUR\"}]}", server);
        MatkitApplication.instance.preferences.edit().putString("shopneyMCSelectedCurrencyCode", "EUR").commit();
        ShopSettings shop = new ShopSettings();
        shop.shopDomain = "shop.test";
        Realm.getDefaultInstance().insertOrUpdate(shop);
        // The collection-type filter "99" replaces the "12" argument as collection_scope. The
        // rating "3.7:5" with its flag set becomes pf_r_review_ratings=4 with
        // show_exact_rating=true. "Red & Blue" is encoded as Red+%26+Blue.
        String url = SearchRequests.buildSearchUrl("red shoe", "12", new ArrayList<>(Arrays.asList(
                new FilterOption("collection", "c", "99", false),
                new FilterOption("review_ratings", "pf_r_review_ratings", "3.7:5", true),
                new FilterOption("tag", "pf_t_color", "Red & Blue", false))), 1, new SortOption("best-selling", false));
        assertEquals("https://services.mybcapps.com/bc-sf-filter/search?shop=shop.test&page=1&limit=20"
                + "&build_filter_tree=true&q=red+shoe&pf_r_review_ratings_show_exact_rating=true&pf_r_review_ratings=4"
                + "&pf_t_color=Red+%26+Blue&collection_scope=99&sort=best-selling&currency=eur"
                + "&product_available=true&variant_available=true", url);
        server.enqueue(TestSupport.json("{\"products\":[]}"));
        SearchRequests.sendRequest(url, callback);
        TestSupport.waitFor(() -> replies.size() == 1);
        assertEquals(true, replies.get(0)[0]);
        assertTrue(server.takeRequest().getPath().startsWith("/bc-sf-filter/search?shop=shop.test&page=1"));

        // A 404 is also handed over as a failure.
        server.enqueue(new MockResponse().setResponseCode(404));
        SearchRequests.sendRequest(url, callback);
        TestSupport.waitFor(() -> replies.size() == 2);
        assertEquals(false, replies.get(1)[0]);
    }

    @Test
    public void suggestUrls() throws Exception {
        setUp(SS, server);
        // The SearchSpring suggest URL is the bare endpoint, with neither the query nor the
        // collection in it.
        assertEquals("https://suggest.searchspring.net/api/suggest/query", SearchRequests.buildSuggestUrl("a b", "1"));
        setUp("{\"integrations\":{\"boost\":{\"shop\":\"s\"}}}", server);
        // No ShopSettings is stored in this test, so the shop parameter reads "null", and
        // availability defaults to false.
        assertEquals("https://services.mybcapps.com/bc-sf-filter/search/suggest?shop=null&q=a+b&build_filter_tree=true"
                + "&collection_scope=1&product_available=false&variant_available=false",
                SearchRequests.buildSuggestUrl("a b", "1"));
        setUp("{}", server);
        // With no known integration the suggest URL is empty.
        assertEquals("", SearchRequests.buildSuggestUrl("a b", "1"));
    }

    @Test
    public void filterUrlsAndRatingStars() throws Exception {
        setUp(SS, server);
        // Without a query or sort there is no q or sort parameter. "4 1/2" is encoded as 4+1%2F2.
        assertEquals("https://api.searchspring.net/api/search/search.json?siteId=abc&resultsFormat=native"
                + "&resultsPerPage=20&bgfilter.ss_hidden=0&bgfilter.collection_id=12&filter.size=4+1%2F2&page=3",
                SearchRequests.buildFilterUrl("12", new ArrayList<>(Arrays.asList(
                        new FilterOption(null, "size", "4 1/2", false))), 3, null));
        setUp("{\"integrations\":{\"boost\":{\"shop\":\"s\"}}}", server);
        // The rating range "1.5-5" with the flag unset gives pf_r_review_ratings=2 and
        // show_exact_rating=false.
        assertEquals("https://services.mybcapps.com/bc-sf-filter/filter?shop=null&page=1&limit=20&build_filter_tree=true"
                + "&pf_r_review_ratings_show_exact_rating=false&pf_r_review_ratings=2&collection_scope=7"
                + "&product_available=false&variant_available=false",
                SearchRequests.buildFilterUrl("7", new ArrayList<>(Arrays.asList(
                        new FilterOption("review_ratings", "pf_r_review_ratings", "1.5-5", false))), 1, null));
        // Worked values: "4.5:5" gives 5 stars and a bare "4" gives 1.
        assertEquals(5, SearchRequests.parseRatingStars(new FilterOption(null, "k", "4.5:5", false)));
        assertEquals(1, SearchRequests.parseRatingStars(new FilterOption(null, "k", "4", false)));
        setUp("{}", server);
        // With no integration, a filter URL is empty even when the filter list is null.
        assertFalse(SearchRequests.buildFilterUrl("7", null, 1, null).length() > 0);
    }
}
