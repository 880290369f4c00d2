/*
 * Drives the translation flows end to end against the local backend server. RealmUserHelper and
 * ContentTranslator collect texts, TranslationHelper posts them through a Volley queue redirected
 * to that server, and the callbacks write the replies back, save to Realm on the main thread and
 * report to got. Each test queues replies, starts a flow, waits until got.success is set, then
 * checks the recorded request and the changed objects. The initialDataJson preference decides
 * which translation integration, if any, is used.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.bugsnag.android.Bugsnag;
import com.google.gson.Gson;
import com.matkit.MatkitApplication;
import com.shopify.buy3.Storefront;

import app.TestSupport;
import app.model.Blog;
import app.model.ListItem;
import app.model.Page;
import app.model.ProductCollection;
import app.model.Variant;
import app.model.VariantOption;
import app.model.VariantType;
import app.shopify.callbacks.ResultCallback2;
import app.translate.TranslationItem;
import io.realm.Realm;
import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    /**
     * server and queue are new for each test, built in setUp and stopped in tearDown.
     */
    MockWebServer server;
    RequestQueue queue;
    /**
     * One Got serves the whole test, so its success must be set back to null before a second flow
     * starts.
     */
    final Got got = new Got();

    /** Records what a chain reports at its end. */
    static class Got implements ResultCallback2 {
        /**
         * Stays null until the chain ends; waitFor polls it, so a flow that never reports makes
         * the test time out.
         */
        Boolean success;
        Object[] results;

        @Override
        public void onResult(boolean success, Object... results) {
            this.success = success;
            this.results = results;
        }
    }

    @Before
    public void setUp() throws Exception {
        // reset removes rows and error reports left by earlier tests, which the row counts and
        // Bugsnag assertions depend on.
        TestSupport.reset();
        server = TestSupport.backend();
        // LangShop's fixed host is sent to the local server.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(
                url -> url.replace("https://api.langshop.app", server.url("").toString().replaceAll("/$", "")))));
        // An unstarted queue dispatches nothing, so every waitFor would time out.
        queue.start();
        // TranslationHelper reads this static queue, so the redirect covers every translation
        // request in the test.
        TranslationHelper.requestQueue = queue;
        // The weglot entry points its url at /translate on the local server with key k1 and source
        // language de, which sent() checks.
        settings("\"weglot\":{\"url\":\"" + server.url("/translate") + "\",\"apiKey\":\"k1\",\"languageFrom\":\"de\"}");
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        server.shutdown();
    }

    /**
     * commit() writes synchronously, so the next flow reads the new setting. integrations is
     * spliced in as raw JSON members.
     */
    static void settings(String integrations) {
        MatkitApplication.instance.preferences.edit()
                .putString("initialDataJson", "{\"integrations\":{" + integrations + "}}").commit();
    }

    /**
     * Queues one reply whose to_words array holds translations in the order the request sent their
     * source texts; Gson escapes them.
     */
    void reply(String... translations) {
        server.enqueue(TestSupport.json("{\"to_words\":" + new Gson().toJson(translations) + "}"));
    }

    /** The texts the request sent, after checking it went to the translate URL with the key. */
    List<String> sent(String listName, String field) throws Exception {
        // takeRequest blocks until a request arrives and returns requests in the order received,
        // so calls to sent must follow the order the flows ran.
        RecordedRequest request = server.takeRequest();
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < body.getJSONArray(listName).length(); i++) {
            Object entry = body.getJSONArray(listName).get(i);
            // With field null each entry is a plain string, as in the langshop texts array;
            // otherwise each entry is an object and field names its text.
            texts.add(field == null ? (String) entry : ((JSONObject) entry).getString(field));
        }
        // Only the object form is checked against the translate path with key k1 and the source
        // language de.
        if (field != null) {
            assertEquals("/translate?api_key=k1", request.getPath());
            assertEquals("de", body.getString("l_from"));
        }
        return texts;
    }

    /**
     * The title doubles as the id, so different titles give different Realm rows and a lookup such
     * as equalTo("id", "Coat") works.
     */
    static <T extends app.model.ContentItem> T content(T item, String title, String description) {
        item.id = title;
        item.title = title;
        item.description = description;
        return item;
    }

    /**
     * One variant type and one variant with one option, so the words go title, description, type
     * title, option title.
     */
    static ListItem product(String title) {
        ListItem product = content(new ListItem(), title, title + " text");
        product.variantTypes.add(new VariantType("Size"));
        Variant variant = new Variant(title + "-1");
        variant.options.add(new VariantOption("M"));
        product.variants.add(variant);
        return product;
    }

    @Test
    public void productsAreTranslatedThenSavedOnTheMainThread() throws Exception {
        List<ListItem> products = Arrays.asList(product("Shirt"), content(new ListItem(), "Hat", ""));
        // Five replies for five words, Shirt, Shirt text, Size, M and Hat; Hat's empty description
        // is not sent, so each reply lands by position.
        reply("Hemd", "Hemd Text", "Größe", "M1", "Hut");
        RealmUserHelper.saveProducts(products, got);
        TestSupport.waitFor(() -> got.success != null);
        assertEquals(Arrays.asList("Shirt", "Shirt text", "Size", "M", "Hat"), sent("words", "w"));
        assertEquals("Hemd Text", products.get(0).description);
        assertEquals("Größe", products.get(0).variantTypes.get(0).title);
        assertEquals("M1", products.get(0).variants.get(0).options.get(0).title);
        assertEquals("Hut", products.get(1).title);
        // The callback receives the same list object, now translated, not a copy.
        assertSame(products, got.results[0]);
        assertEquals(2, Realm.getDefaultInstance().where(ListItem.class).findAll().size());

        // one product: ProductJsonCallback, then MainThreadItemCallback saves it
        ListItem single = product("Coat");
        // Only one translation is queued for the four words Coat sends; the test expects it to
        // land on the title anyway.
        reply("Mantel");
        got.success = null;
        RealmUserHelper.saveProduct(single, got);
        TestSupport.waitFor(() -> got.success != null);
        assertEquals(4, sent("words", "w").size());
        assertEquals("Mantel", single.title);
        assertSame(single, got.results[0]);
        // The test expects the query to return the very instance that was passed in.
        assertSame(single, Realm.getDefaultInstance().where(ListItem.class).equalTo("id", "Coat").findFirst());
    }

    @Test
    public void pageIsTranslatedSavedAndForwarded() throws Exception {
        Page page = content(new Page(), "About", "Who we are");
        reply("Über uns", "Wer wir sind");
        // The callback is given the page so it can save and forward it once the translations are
        // applied.
        ContentTranslator.translatePage(page, new MainThreadPageCallback(got, page));
        TestSupport.waitFor(() -> got.success != null);
        assertEquals(Arrays.asList("About", "Who we are"), sent("words", "w"));
        assertTrue(got.success);
        assertSame(page, got.results[0]);
        assertEquals("Wer wir sind", page.description);
        assertSame(page, Realm.getDefaultInstance().where(Page.class).findFirst());
    }

    @Test
    public void collectionsAreTranslatedAndSaved() throws Exception {
        List<ProductCollection> collections = Arrays.asList(content(new ProductCollection(), "Men", ""),
                content(new ProductCollection(), "Women", "All for women"));
        // Men's empty description is not sent, so three replies cover Men, Women and All for women
        // in that order.
        reply("Herren", "Damen", "Alles für Damen");
        RealmUserHelper.saveCollections(collections, got);
        TestSupport.waitFor(() -> got.success != null);
        assertEquals(Arrays.asList("Men", "Women", "All for women"), sent("words", "w"));
        assertEquals("Herren", collections.get(0).title);
        assertEquals("Alles für Damen", collections.get(1).description);
        assertSame(collections, got.results[0]);
        assertEquals(2, Realm.getDefaultInstance().where(ProductCollection.class).findAll().size());
    }

    @Test
    public void langShopTranslatesOnlyCollectionsWithACategory() throws Exception {
        // With the langshop entry the request carries a texts array of plain strings instead of
        // words objects.
        settings("\"langshop\":{\"apiKey\":\"ls\"}");
        // The one category matches Men both by name and by the trailing 2 of its collection id, so
        // only Men is sent and Sale matches neither.
        MatkitApplication.instance.categories = Arrays.asList(
                new Gson().fromJson("{\"name\":\"Men\",\"shopifyCollectionId\":\"gid://shopify/Collection/2\"}", CategoryDto.class));
        List<ProductCollection> collections = Arrays.asList(content(new ProductCollection(), "Sale", ""),
                content(new ProductCollection(), "Men", ""));
        collections.get(1).id = "2";
        server.enqueue(TestSupport.json("{\"texts\":[\"Herren\"]}"));
        RealmUserHelper.saveCollections(collections, got);
        TestSupport.waitFor(() -> got.success != null);
        assertEquals(Arrays.asList("Men"), sent("texts", null));
        assertEquals("Herren", collections.get(1).title);
        assertEquals("Sale", collections.get(0).title);
        assertSame(collections, got.results[0]);
        // Both collections are saved, translated or not.
        assertEquals(2, Realm.getDefaultInstance().where(ProductCollection.class).findAll().size());
    }

    @Test
    public void blogsAreTranslatedAndSaved() throws Exception {
        List<Blog> blogs = Arrays.asList(content(new Blog(), "News", "Latest"), content(new Blog(), "Tips", null));
        // Tips has a null description, so three words go out and three replies come back.
        reply("Neues", "Neuestes", "Tipps");
        ContentTranslator.translateBlogs(blogs, new RealmUserHelper.BlogCallback(got, blogs));
        TestSupport.waitFor(() -> got.success != null);
        assertEquals(Arrays.asList("News", "Latest", "Tips"), sent("words", "w"));
        assertEquals("Neuestes", blogs.get(0).description);
        assertEquals("Tipps", blogs.get(1).title);
        assertEquals(2, Realm.getDefaultInstance().where(Blog.class).findAll().size());
    }

    @Test
    public void orderLineItemsGetTranslatedTitles() throws Exception {
        // storefront() also writes the shop domain, so loadOrders reaches this server over HTTPS.
        MockWebServer shop = TestSupport.storefront();
        // Two line items, and only Shirt has a variant, so the words run Shirt, Red, Hat, with a
        // variant title right after its own item.
        shop.enqueue(TestSupport.json("{\"data\":{\"customer\":{\"orders\":{\"edges\":[{\"node\":{\"id\":\"o\",\"lineItems\":{\"edges\":["
                + "{\"node\":{\"title\":\"Shirt\",\"variant\":{\"title\":\"Red\"}}},{\"node\":{\"title\":\"Hat\"}}]}}}]}}}}"));
        reply("Hemd", "Rot", "Hut");
        app.shopify.callbacks.CheckoutStepController.loadOrders(new java.util.LinkedHashMap(), got);
        TestSupport.waitFor(() -> got.success != null);
        // The request to the translation server is already recorded, so sent() below can still
        // read it after the shop server is shut down.
        shop.shutdown();
        List lineItems = ((com.shopify.buy3.b_2.p6_2) ((List) got.results[0]).get(0)).n().p().n();
        Storefront.OrderLineItem shirt = ((com.shopify.buy3.b_2.u6_2) lineItems.get(0)).n();
        assertEquals("Hemd", shirt.e("title"));
        assertEquals("Rot", shirt.q().e("title"));
        assertEquals("Hut", ((com.shopify.buy3.b_2.u6_2) lineItems.get(1)).n().e("title"));
        assertEquals(Arrays.asList("Shirt", "Red", "Hat"), sent("words", "w"));
    }

    @Test
    public void mergedGroupTakesEachTranslationAtItsIndex() throws Exception {
        // Bag is built at index 1 before Cap at index 0, so the request order differs from the
        // group order.
        List<ListItem> group = Arrays.asList(content(new ListItem(), "Cap", ""), content(new ListItem(), "Bag", ""));
        ArrayList<TranslationItem> items = TranslationHelper.buildProductItems(group.get(1), 1);
        items.addAll(TranslationHelper.buildProductItems(group.get(0), 0));
        // Replies follow request order: Tasche for Bag, then Mütze for Cap.
        reply("Tasche", "Mütze");
        // The test expects each translation to go to the index stored with its item, not to its
        // position, so Cap at index 0 gets Mütze although it was sent second.
        TranslationHelper.requestTranslation(TranslationHelper.getTranslateUrl(), items, new JsonMergeCallback(items, group, got));
        TestSupport.waitFor(() -> got.success != null);
        assertEquals(Arrays.asList("Bag", "Cap"), sent("words", "w"));
        assertEquals("Mütze", group.get(0).title);
        assertEquals("Tasche", group.get(1).title);
    }

    @Test
    public void withLangShopOrWithoutTranslationEachReportsFalseAtOnce() {
        List<Got> calls = new ArrayList<>();
        // Two passes: one with both the langshop and the weglot entries, one with an integrations
        // object that has no entries. Each pass calls all four translators, which makes eight
        // calls.
        for (String integrations : new String[]{"\"langshop\":{\"apiKey\":\"ls\"},\"weglot\":{\"apiKey\":\"k1\"}", ""}) {
            settings(integrations);
            Page page = new Page();
            List<Blog> blogs = new ArrayList<>();
            // Each callback overrides onResult only to record the flag.
            ContentTranslator.translateProducts(new ArrayList<>(), new RealmUserHelper.ProductCallback(null, null) {
                public void onResult(boolean success, Object... params) { record(calls, success); }
            });
            ContentTranslator.translatePage(page, new MainThreadPageCallback(null, page) {
                public void onResult(boolean success, Object... params) { record(calls, success); }
            });
            ContentTranslator.translateCollections(new ArrayList<>(), new RealmUserHelper.CollectionCallback(null, null) {
                public void onResult(boolean success, Object... params) { record(calls, success); }
            });
            ContentTranslator.translateBlogs(blogs, new RealmUserHelper.BlogCallback(null, null) {
                public void onResult(boolean success, Object... params) { record(calls, success); }
            });
        }
        // The calls are counted without idling the looper, all report false, and no request
        // reached the server.
        assertEquals(8, calls.size());
        for (Got call : calls) {
            assertFalse(call.success);
        }
        assertEquals(0, server.getRequestCount());
    }

    static void record(List<Got> calls, boolean success) {
        Got call = new Got();
        call.onResult(success);
        calls.add(call);
    }

    @Test
    public void failedRequestForwardsThePageUnchangedAndReportsIt() throws Exception {
        Page page = content(new Page(), "About", null);
        // A 500 reply fails the request; the test expects the page forwarded untouched and saved,
        // with success still true.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
        ContentTranslator.translatePage(page, new MainThreadPageCallback(got, page));
        TestSupport.waitFor(() -> got.success != null);
        assertTrue(got.success);
        assertEquals("About", page.title);
        assertSame(page, Realm.getDefaultInstance().where(Page.class).findFirst());
        // The failure is kept as a Bugsnag event that names the channel in its Request Detail
        // metadata.
        assertEquals("Weglot", Bugsnag.events.get(0).impl.metadata.sections.get("Request Detail").get("Channel"));
    }

    @Test
    public void translationPastTheItemsSentLeavesTheBlogsAsTheyWere() throws Exception {
        List<Blog> blogs = Arrays.asList(content(new Blog(), "News", null));
        // Two translations for one word counts as a mismatch: nothing is applied, success is still
        // true, and exactly one error report is kept.
        reply("Neues", "Extra");
        ContentTranslator.translateBlogs(blogs, new RealmUserHelper.BlogCallback(got, blogs));
        TestSupport.waitFor(() -> got.success != null);
        assertTrue(got.success);
        assertEquals("News", blogs.get(0).title);
        assertNull(blogs.get(0).description);
        assertEquals(1, Bugsnag.events.size());
    }
}
