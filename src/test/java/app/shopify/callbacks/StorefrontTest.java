/*
 * Base for tests that play the Shopify storefront on a MockWebServer, which is reset and started
 * before each test and shut down after it. Subclasses queue replies with reply, read what the app
 * sent with sent, and build storefront JSON with product, page, checkout and automatic, all
 * written with apostrophes in place of double quotes. Reply accepts any of the app's callback
 * kinds and lets a test block until one has fired.
 */
package app.shopify.callbacks;

import static java.util.concurrent.TimeUnit.SECONDS;

import app.TestSupport;
import app.callbacks.CompletionListener;
import app.callbacks.ProductPageListener;

import com.bugsnag.android.Bugsnag;
import com.matkit.MatkitApplication;

import io.realm.Realm;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

/** The storefront played by MockWebServer; replies are JSON written with ' for ". */
public abstract class StorefrontTest {
    protected MockWebServer server;

    @Before
    public void startStorefront() throws Exception {
        TestSupport.reset();
        server = TestSupport.storefront();
    }

    @After
    public void stopStorefront() throws Exception {
        server.shutdown();
    }

    protected void reply(String json) {
        // Replies are served one per request, in the order they were queued. Every apostrophe
        // becomes a double quote, so a value written here can't contain an apostrophe.
        server.enqueue(TestSupport.json(json.replace('\'', '"')));
    }

    protected RecordedRequest request() throws Exception {
        // If no request arrives within 10 seconds, MockWebServer gives null and sent then fails.
        return server.takeRequest(10, SECONDS);
    }

    /** The query text of the next request the storefront got. */
    protected String sent() throws Exception {
        // Each call consumes one request, so calls must follow the order in which the app sent
        // them, and a bare sent() skips one. Double quotes are turned back into apostrophes for
        // comparison.
        return new JSONObject(request().getBody().readUtf8()).getString("query").replace('"', '\'');
    }

    /** The endpoint named by the last error report. */
    static String reported() {
        // The list is locked so that its size and its last element agree. The result is null when
        // nothing was reported.
        synchronized (Bugsnag.events) {
            return Bugsnag.events.isEmpty() ? null
                    : (String) Bugsnag.events.get(Bugsnag.events.size() - 1).impl.metadata.sections.get("Request Detail").get("Endpoint");
        }
    }

    static <T> List<T> stored(Class<T> type) {
        return Realm.getDefaultInstance().where(type).findAll();
    }

    static String product(int n, String tags) {
        // Product n gets the ids Product/n and ProductVariant/n, the title 'Product n' and one
        // Size option with value M. The tags text goes in as is, so callers pass a quoted list.
        return "{'__typename':'Product','id':'gid://shopify/Product/" + n + "','title':'Product " + n + "','description':'About','tags':["
                + tags + "],'options':[{'name':'Size'}],'variants':{'edges':[{'cursor':'v','node':{'id':'gid://shopify/ProductVariant/"
                + n + "','selectedOptions':[{'name':'Size','value':'M'}]}}],'pageInfo':{'hasNextPage':false}}}";
    }

    /** A products page: products{edges,pageInfo} of the given product numbers. */
    static String page(boolean hasNextPage, int... products) {
        StringBuilder edges = new StringBuilder();
        for (int n : products) {
            // Commas go only between edges; for example, page(true, 1, 2) gives the cursors 'c1'
            // and 'c2' and hasNextPage true.
            edges.append(edges.length() > 0 ? "," : "").append("{'cursor':'c").append(n).append("','node':").append(product(n, "")).append('}');
        }
        return "{'edges':[" + edges + "],'pageInfo':{'hasNextPage':" + hasNextPage + "}}";
    }

    /** The app's checkout as the storefront returns it; extra fields are written after the others. */
    protected static String checkout(String extra) {
        // The checkout is always Checkout/1, with a 10.0 USD subtotal and one rate, handle std at
        // 5.0 USD. extra must begin with a comma.
        return "{'__typename':'Checkout','id':'gid://shopify/Checkout/1','ready':true,'requiresShipping':true,"
                + "'subtotalPrice':{'amount':'10.0','currencyCode':'USD'},'lineItems':{'edges':[{'node':{'title':'Shirt'}}]},"
                + "'discountApplications':{'edges':[]},'appliedGiftCards':[],'availableShippingRates':{'ready':true,"
                + "'shippingRates':[{'handle':'std','title':'Standard','price':{'amount':'5.0','currencyCode':'USD'}}]}" + extra + "}";
    }

    /** The checkout with a free-shipping discount that the shop applies itself (no code, so no "applicable"). */
    protected static String automatic(String checkout) {
        // This works by text replacement, so only a checkout whose discountApplications is still
        // exactly {'edges':[]} is changed; any other checkout comes back as it was.
        return checkout.replace("{'edges':[]}", "{'edges':[{'node':{'__typename':'AutomaticDiscountApplication',"
                + "'targetType':'SHIPPING_LINE','value':{'__typename':'PricingPercentageValue','percentage':100}}}]}");
    }

    /** A current checkout for the calls that need one. */
    protected static void haveCheckout() throws Exception {
        // The checkout is read locally, with no request, and set as MatkitApplication's current
        // checkout.
        MatkitApplication.instance.checkout = (com.shopify.buy3.b_2.x0_2) new com.shopify.buy3.b_2.i5_2()
                .read(new JSONObject(checkout("").replace('\'', '"')));
    }

    /** A page listener got count items, the last one's cursor and whether more pages follow. */
    static void assertPage(Reply reply, int count, String cursor, boolean more) {
        // values hold items, cursor, count and hasNextPage in that order. Both the item list's
        // size and the reported count must equal count.
        org.junit.Assert.assertEquals(java.util.Arrays.asList(count, cursor, more),
                java.util.Arrays.asList(((List) reply.values[0]).size(), reply.values[1], reply.values[3]));
        org.junit.Assert.assertEquals(count, reply.values[2]);
    }

    /** What a callback of any of the app's kinds got. */
    static final class Reply implements FlagResultCallback, ResultCallback, CompletionListener, ProductPageListener {
        /**
         * success stays null until the first callback, which is what await waits for. The fields
         * are volatile because callbacks may run on a thread other than the test's.
         */
        volatile Boolean success;
        volatile Object[] values;
        volatile int calls;

        @Override
        public void onResult(boolean success, Object... values) {
            this.values = values;
            this.success = success;
            calls++;
        }

        @Override
        public void onComplete(boolean success) {
            onResult(success);
        }

        @Override
        public void onPageLoaded(List items, String cursor, Integer count, Boolean hasNextPage) {
            onResult(items != null, items, cursor, count, hasNextPage);
        }

        Reply await() throws InterruptedException {
            TestSupport.waitFor(() -> success != null);
            return this;
        }
    }
}
