package app.shopify.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.matkit.MatkitApplication;
import com.matkit.theme7.activity.Theme7CategoryActivity;

import app.TestSupport;
import app.model.ListItem;
import app.model.ProductCollection;
import io.swagger.client.model.CategoryDto;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Tests the start-up flow of CheckoutStepController against a local backend whose paths are served
 * by serve. Start-up applies the initial config, loads the showcase and the review sort options,
 * and picks a currency. It then either moves to the category activity or, when nothing is cached,
 * shows an error dialog whose positive button retries. A successful start caches every fetched
 * body in preferences, and a failed start with those caches behaves like a successful one. The
 * last test also serves a storefront for the collection and product loads.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * A single showcase entry for collection 7, which assertProceeds expects first.
     */
    static final String SHOWCASE = "[{\"name\":\"Sale\",\"shopifyCollectionId\":\"7\"}]";
    static final String SORTS = "[{\"key\":\"most_recent\"}]";
    MockWebServer backend;

    /** Replies with the body given after each path prefix; other paths fail with 404. */
    static void serve(MockWebServer server, String... pathsAndBodies) {
        // The arguments come in pairs of path prefix and body, and the first matching prefix wins.
        // Called with no pairs, it fails every request, and SavedItemsTest reuses it that way.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (int i = 0; i < pathsAndBodies.length; i += 2) {
                    if (request.getPath().startsWith(pathsAndBodies[i])) {
                        return TestSupport.json(pathsAndBodies[i + 1]);
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    /** A multi-currency store with a showcase block, the reviews integration and no storefront loads. */
    static String config(String multiCurrency) {
        // homeBlockIds names b2, then a block "gone" that has no definition, then b1. The first
        // test expects two blocks with the showcase first, so unknown ids are dropped and the
        // order is kept. The CHF group for country CH is the fallback when there is no
        // country-specific default.
        return "{\"storeCurrency\":\"usd\",\"currencyGroups\":[{\"currency\":\"CHF\",\"countries\":[{\"code\":\"CH\"}]}],"
                + "\"integrations\":{\"shopneymc\":" + multiCurrency + ",\"reviews\":{}},\"categories\":[],"
                + "\"blocks\":{\"b1\":{\"type\":\"banner\"},\"b2\":{\"type\":\"showcase\"}},\"homeBlockIds\":[\"b2\",\"gone\",\"b1\"]}";
    }

    @Before
    public void setUp() throws Exception {
        // Clears the shared app and storage state, so preferences cached by one test don't leak
        // into the next.
        TestSupport.reset();
        backend = TestSupport.backend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * Shared check that start-up finished: the next activity is Theme7CategoryActivity, and the
     * chosen currency is both saved in preferences and set on the app.
     */
    static void assertProceeds(CheckoutStepController screen, String currency) throws Exception {
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Theme7CategoryActivity.class.getName(), next.getComponent().getClassName());
        MatkitApplication app = MatkitApplication.instance;
        assertEquals(currency, app.preferences.getString("shopneyMCSelectedCurrencyCode", null));
        assertEquals(currency, app.currencyCode);
        assertEquals("Sale", ((CategoryDto) app.showcase.get(0)).b());
    }

    @Test
    public void startUpAppliesConfigLoadsShowcaseAndSortsPicksCountryCurrencyAndProceeds() throws Exception {
        // The preference holds "DE" while the default lists "de", so the country match ignores
        // case and gives EUR.
        serve(backend, "/api/initialData", config("{\"country_specific_defaults\":[{\"country\":\"de\",\"currency\":\"EUR\"}]}"),
                "/api/showcase", SHOWCASE, "/api/integration/productReviewSortOptions", SORTS);
        MatkitApplication app = MatkitApplication.instance;
        app.preferences.edit().putString("country", "DE").apply();
        CheckoutStepController screen = Robolectric.buildActivity(CheckoutStepController.class).setup().get();
        assertProceeds(screen, "EUR");
        // The home page shows its known blocks in its order.
        assertEquals(2, app.homePage.blocks.size());
        assertEquals("showcase", app.homePage.blocks.get(0).getString("type"));
        // The review sort option "most_recent" comes from the SORTS body served above.
        assertEquals("most_recent", app.reviewSortOptions.get(0).toString());
        // Everything fetched is cached for a failed start.
        assertEquals("usd", new JSONObject(app.preferences.getString("initialDataJson", "")).getString("storeCurrency"));
        assertEquals(SHOWCASE, app.preferences.getString("showcaseJson", ""));
        assertEquals(SORTS, app.preferences.getString("reviewSortJson", ""));
    }

    @Test
    public void failedStartUsesCachesAndPicksCurrencyFromGroups() throws Exception {
        // Every backend call fails, so only the caches written just below can carry the start.
        serve(backend);
        MatkitApplication app = MatkitApplication.instance;
        // shopneymc here has no country defaults, so "ch" is matched against the CH group and the
        // currency is CHF.
        app.preferences.edit().putString("country", "ch").putString("initialDataJson", config("{}"))
                .putString("showcaseJson", SHOWCASE).putString("reviewSortJson", SORTS).apply();
        CheckoutStepController screen = Robolectric.buildActivity(CheckoutStepController.class).setup().get();
        assertProceeds(screen, "CHF");
        assertEquals("most_recent", app.reviewSortOptions.get(0).toString());
    }

    @Test
    public void failedStartWithoutCacheShowsErrorAndRetries() throws Exception {
        // Nothing is served and nothing is cached, so start-up must stop at an alert and not
        // proceed.
        serve(backend);
        CheckoutStepController screen = Robolectric.buildActivity(CheckoutStepController.class).setup().get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(shadowOf(screen).peekNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button retries, and the second backend request shows it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> backend.getRequestCount() == 2);
    }

    /**
     * Categories and a product block: the shop's collections and the block's products are loaded from
     * the storefront and saved, then the screen proceeds; a failed storefront load shows the error.
     */
    @Test
    public void startUpLoadsCollectionsAndBlockProductsFromTheStorefront() throws Exception {
        // The storefront dispatcher picks its reply from the query body. A collections query gets
        // one collection with id 7 and hasNextPage false, so no further page is requested. Any
        // other query gets product 1 as a node.
        MockWebServer storefront = TestSupport.storefront();
        storefront.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String query = request.getBody().readUtf8();
                String data = query.contains("collections(") ? "{'collections':{'edges':[{'cursor':'k','node':{'__typename':"
                        + "'Collection','id':'gid://shopify/Collection/7','title':'Sale'}}],'pageInfo':{'hasNextPage':false}}}"
                        : "{'nodes':[" + StorefrontTest.product(1, "") + "]}";
                // The single-quoted JSON is turned into valid JSON before it is served.
                return TestSupport.json(("{'data':" + data + "}").replace('\'', '"'));
            }
        });
        // The category "Deals" points at collection 7, and a products block lists product 1.
        serve(backend, "/api/initialData", "{\"storeCurrency\":\"usd\",\"categories\":[{\"name\":\"Deals\",\"shopifyCollectionId\":\"7\"}],"
                + "\"blocks\":{\"p\":{\"type\":\"products\",\"productIds\":[\"gid://shopify/Product/1\"]}},\"homeBlockIds\":[\"p\"]}");
        CheckoutStepController screen = Robolectric.buildActivity(CheckoutStepController.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The saved collection takes the category's name "Deals", not the storefront title "Sale".
        assertEquals("Deals", StorefrontTest.stored(ProductCollection.class).get(0).title);
        assertEquals("Product 1", StorefrontTest.stored(ListItem.class).get(0).title);
        assertEquals("Deals", shadowOf(screen).getNextStartedActivity().getStringExtra("title"));

        // From here on every storefront call gets a 500, while the backend still serves
        // initialData. The error therefore comes from the storefront loads.
        storefront.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        CheckoutStepController failing = Robolectric.buildActivity(CheckoutStepController.class).setup().get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(shadowOf(failing).peekNextStartedActivity());
        // The storefront server is shut down here because tearDown closes only the backend.
        storefront.shutdown();
    }
}
