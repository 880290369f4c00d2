/*
 * Checks the storefront GraphQL reads for products, collections, recommendations, blogs, pages and
 * orders, and what each stores locally. Every test queues JSON replies (single-quoted), starts a
 * ShopQueries or CheckoutStepController load with a Reply, then waits on it. It then inspects the
 * query text through sent(), the locally stored objects through stored(), and the name of the last
 * error report through reported(). sent() yields the queries in the order they went out, so a test
 * that needs the second query reads or discards the first. Replies are used in queue order, so a
 * test queues every reply its calls will consume, and a 500 must be queued exactly where the
 * failing request falls.
 */
package app.shopify.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.model.ListItem;
import app.model.ProductCollection;
import app.models.ListingOptions;
import app.models.SortOption;

import com.matkit.MatkitApplication;
import com.shopify.graphql.support.ID;

import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Products, collections, recommendations, blogs and orders from the storefront. */
@RunWith(RobolectricTestRunner.class)
public class CatalogQueriesTest extends StorefrontTest {

    /**
     * Builds count global ids of the given type starting at from; for example ids(1, 3, "Product")
     * gives Product/1, Product/2 and Product/3, and a count of 0 gives an empty list.
     */
    static ArrayList<String> ids(int from, int count, String type) {
        ArrayList<String> ids = new ArrayList<>();
        for (int n = from; n < from + count; n++) {
            ids.add("gid://shopify/" + type + "/" + n);
        }
        return ids;
    }

    @Test
    public void productByIdIsSavedWithItsOptions() throws Exception {
        reply("{'data':{'node':" + product(1, "") + "}}");
        Reply reply = new Reply();
        ShopQueries.fetchProductById(new ID("gid://shopify/Product/1"), reply);

        assertTrue(reply.await().success);
        String query = sent();
        // Product reads are wrapped in @inContext(country:US) and go through node(id) with a
        // Product fragment; the stored item keeps the option names and each variant's option
        // values.
        assertTrue(query, query.startsWith("query @inContext(country:US) {node(id:'gid://shopify/Product/1'){__typename,id,... on Product{"));
        ListItem item = stored(ListItem.class).get(0);
        assertEquals("Product 1", item.title);
        assertEquals("Size", item.variantTypes.get(0).title);
        assertEquals("M", item.variants.get(0).options.get(0).title);
    }

    @Test
    public void productByHandleIsSaved() throws Exception {
        reply("{'data':{'product':" + product(2, "") + "}}");
        Reply reply = new Reply();
        // The handle lookup uses product(handle) rather than node, but the stored item still has
        // the product's global id.
        CheckoutStepController.loadProductByHandle("shirt", reply);

        assertTrue(reply.await().success);
        assertTrue(sent().contains("{product(handle:'shirt'){id,title,description,tags,options{name},variants(first:250)"));
        assertEquals("gid://shopify/Product/2", stored(ListItem.class).get(0).id);
    }

    @Test
    public void productsByIdsSkipNullNodes() throws Exception {
        // The middle node is null, so three ids are asked for and only the two real products are
        // stored.
        reply("{'data':{'nodes':[" + product(1, "") + ",null," + product(3, "") + "]}}");
        Reply reply = new Reply();
        ShopQueries.fetchProductsByIds(ids(1, 3, "Product"), reply);

        assertTrue(reply.await().success);
        assertTrue(sent().contains("nodes(ids:['gid://shopify/Product/1','gid://shopify/Product/2','gid://shopify/Product/3'])"));
        assertEquals(2, stored(ListItem.class).size());
    }

    @Test
    public void batchesOfProductsCompleteOnceWhenAllAreDone() throws Exception {
        reply("{'data':{'nodes':[" + product(1, "") + "]}}");
        // 51 ids go out as two requests; the first gets one product, the second gets this 500.
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(500));
        Reply reply = new Reply();
        CheckoutStepController.loadProductsInBatches(ids(1, 51, "Product"), reply);

        // One failed batch does not fail the load: the reply still succeeds, is called exactly
        // once, holds the one stored product, and the failure is reported as
        // getShopifyProductsByIds.
        assertTrue(reply.await().success);
        assertEquals(1, reply.calls);
        assertEquals(2, server.getRequestCount());
        assertEquals(1, stored(ListItem.class).size());
        assertEquals("getShopifyProductsByIds", reported());
    }

    @Test
    public void searchSavesTheFoundProducts() throws Exception {
        reply("{'data':{'products':" + page(false, 1, 2) + "}}");
        Reply reply = new Reply();
        ShopQueries.searchProducts("shirt", reply);

        assertTrue(reply.await().success);
        assertEquals(2, ((List) reply.values[0]).size());
        // A search asks for 20 products matching the text and stores every one it gets back.
        assertTrue(sent().contains("{products(first:20,query:'shirt'){edges{cursor,node{id,title"));
        assertEquals(2, stored(ListItem.class).size());

        Reply none = new Reply();
        // A null search term fails at once without a request, so the request count stays at the
        // one search above.
        ShopQueries.searchProducts(null, none);
        assertFalse(none.success);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void productPagesAreFetchedUntilNoneIsLeft() throws Exception {
        // The first page says more pages follow and the second says none do, so the load must send
        // exactly two queries.
        reply("{'data':{'products':" + page(true, 1) + "}}");
        reply("{'data':{'products':" + page(false, 2) + "}}");
        Reply reply = new Reply();
        CheckoutStepController.fetchProductsPage(Robolectric.buildActivity(Activity.class).get(), "shirt", null,
                Collections.singletonList("tag:sale"), null, new SortOption("PRICE", true), reply, new RealmList());

        // assertPage gets the collected count, the last cursor and whether more pages remain: two
        // products over both pages, ending at cursor c2.
        assertPage(reply.await(), 2, "c2", false);
        // The search text and the tag filter are joined with AND, and the sort option becomes
        // sortKey PRICE with reverse true; the second query adds after:'c1' from the first page.
        assertTrue(sent().contains("products(first:20,query:'shirt AND tag:sale',sortKey:PRICE,reverse:true)"));
        assertTrue(sent().contains("products(first:20,after:'c1',query:"));
    }

    @Test
    public void allProductsAndCategoryPagesReportWhatTheyCollected() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        reply("{'data':{'products':" + page(false, 1, 2) + "}}");
        Reply all = new Reply();
        // Loading more of all products continues from the given cursor c0 with the TITLE sort
        // option.
        CheckoutStepController.loadMoreProducts(activity, "c0", new ListingOptions("TITLE", false), all, new RealmList());
        assertPage(all.await(), 2, "c2", false);
        assertTrue(sent().contains("{products(first:20,after:'c0',sortKey:TITLE,reverse:false)"));

        reply("{'data':{'node':{'__typename':'Collection','id':'gid://shopify/Collection/5','products':" + page(false, 3) + "}}}");
        Reply category = new Reply();
        // Category products are read through node(id) with a Collection fragment; the stored count
        // of 3 includes the two products stored just before.
        CheckoutStepController.loadMoreCategoryProducts(activity, null, "gid://shopify/Collection/5", category, null, new RealmList());
        assertPage(category.await(), 1, "c3", false);
        assertTrue(sent().contains("{node(id:'gid://shopify/Collection/5'){__typename,id,... on Collection{id,products(first:20,reverse:false)"));
        assertEquals(3, stored(ListItem.class).size());

        // A missing collection node gives an empty page with no cursor, which is still a success;
        // only the 500 below fails.
        reply("{'data':{'node':null}}");
        Reply empty = new Reply();
        CheckoutStepController.loadMoreCategoryProducts(activity, null, "gid://shopify/Collection/6", empty, null, new RealmList());
        assertPage(empty.await(), 0, null, false);

        server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(500));
        Reply failed = new Reply();
        CheckoutStepController.loadMoreCategoryProducts(activity, null, "gid://shopify/Collection/6", failed, null, new RealmList());
        assertFalse(failed.await().success);
    }

    /**
     * fields is appended raw after the title, so a non-empty value must start with a comma, as in
     * collection(1, ",'products':...").
     */
    static String collection(int n, String fields) {
        return "{'__typename':'Collection','id':'gid://shopify/Collection/" + n + "','title':'Collection " + n + "'" + fields + "}";
    }

    @Test
    public void collectionsArePagedThenSavedUnderTheBackendsNames() throws Exception {
        // The backend's category list names Collection/1 "Shirts"; that name must replace the
        // storefront title when the collection is saved.
        MatkitApplication.instance.categories = Collections.singletonList(new com.google.gson.Gson().fromJson(
                "{'name':'Shirts','shopifyCollectionId':'gid://shopify/Collection/1'}", CategoryDto.class));
        // Two pages of collections: the first has more to come, so a second query with after:'k1'
        // follows.
        reply("{'data':{'collections':{'edges':[{'cursor':'k1','node':" + collection(1, "") + "}],'pageInfo':{'hasNextPage':true}}}}");
        reply("{'data':{'collections':{'edges':[{'cursor':'k2','node':" + collection(2, "") + "}],'pageInfo':{'hasNextPage':false}}}}");
        Reply reply = new Reply();
        CheckoutStepController.loadShopifyCollections(MatkitApplication.instance, null, reply, new ArrayList());

        assertTrue(reply.await().success);
        assertTrue(sent().contains("{collections(first:250){edges{cursor,node{id,title,description}},pageInfo{hasNextPage}}}"));
        assertTrue(sent().contains("{collections(first:250,after:'k1')"));
        List<ProductCollection> saved = stored(ProductCollection.class);
        // Collection/1 is saved under its backend name and Collection/2, which has no backend
        // category, keeps its storefront title.
        assertEquals(Arrays.asList("Shirts", "Collection 2"), Arrays.asList(saved.get(0).title, saved.get(1).title));
    }

    @Test
    public void productsOfCollectionsLoadInOneQueryOrInBatches() throws Exception {
        // The same collection reply is reused with the product id swapped, so every reply stores a
        // different product and the stored count grows by one each time.
        String nodes = "{'data':{'nodes':[" + collection(1, ",'products':" + page(false, 1)) + "]}}";
        reply(nodes);
        reply(nodes.replace("Product/1", "Product/2"));
        Reply batches = new Reply();
        // 51 ids again go out as two node queries and the reply is called once after both.
        ShopQueries.loadCollectionsInBatches(ids(1, 51, "Collection"), batches);
        assertTrue(batches.await().success);
        assertEquals(1, batches.calls);
        assertTrue(sent().contains("... on Collection{id,title,products(first:250){edges{cursor,node{id,title"));
        // Discards the second batch's query so the next sent() returns the two-id query.
        sent();

        reply(nodes.replace("Product/1", "Product/3"));
        Reply one = new Reply();
        ShopQueries.loadCollectionsInBatches(ids(1, 2, "Collection"), one);
        assertTrue(one.await().success);
        assertTrue(sent().contains("nodes(ids:['gid://shopify/Collection/1','gid://shopify/Collection/2'])"));
        assertEquals(3, stored(ListItem.class).size());

        reply("{'data':{'products':" + page(false, 4) + "}}");
        Reply type = new Reply();
        // Products without a collection are searched by product_type, with the type name quoted
        // inside the query string.
        ShopQueries.loadNoCollectionProducts("Shirts", type);
        assertTrue(type.await().success);
        assertTrue(sent().contains("{products(first:20,query:'product_type:'Shirts''){"));
        assertEquals(4, stored(ListItem.class).size());
    }

    @Test
    public void recommendationsLeaveOutDesignTaggedProducts() throws Exception {
        // The first product carries the design tag and is dropped, so only Product/2 reaches the
        // reply and the store.
        reply("{'data':{'productRecommendations':[" + product(1, "'zakeke-design-tag'") + "," + product(2, "'new'") + "]}}");
        Reply reply = new Reply();
        CheckoutStepController.loadRecommendations(new ID("gid://shopify/Product/9"), reply);

        assertTrue(reply.await().success);
        assertTrue(sent().contains("{productRecommendations(productId:'gid://shopify/Product/9'){id,title"));
        assertEquals("gid://shopify/Product/2", ((ListItem) ((List) reply.values[0]).get(0)).id);
        assertEquals(1, stored(ListItem.class).size());

        // An empty recommendation list counts as a failure, not an empty success.
        reply("{'data':{'productRecommendations':[]}}");
        Reply none = new Reply();
        CheckoutStepController.loadRecommendations(new ID("gid://shopify/Product/9"), none);
        assertFalse(none.await().success);
    }

    /**
     * A blog reply with one article carrying content, date, two tags, an image and a nested blog
     * id and title.
     */
    static final String ARTICLE = "{'data':{'blog':{'id':'gid://shopify/Blog/1','articleByHandle':{'id':'gid://shopify/Article/2',"
            + "'title':'Hello','content':'Text','publishedAt':'2024-01-01','tags':['a','b'],'image':{'url':'http://img'},"
            + "'blog':{'id':'gid://shopify/Blog/1','title':'News'}}}}}";

    @Test
    public void articleByHandleIsSavedWithItsBlog() throws Exception {
        reply(ARTICLE);
        Reply reply = new Reply();
        ShopQueries.fetchCollectionAndArticle("hello", "news", reply);

        assertTrue(reply.await().success);
        assertTrue(sent().contains("{blog(handle:'news'){id,articleByHandle(handle:'hello'){id,content,authorV2{name},title,"
                + "contentHtml,tags,publishedAt,blog{id,title},image{id,url},onlineStoreUrl}}}"));
        models.Article article = stored(models.Article.class).get(0);
        // The saved article takes its title, date, image url and tags from the article and its
        // blog title from the nested blog.
        assertEquals(Arrays.asList("Hello", "2024-01-01", "News", "http://img", 2),
                Arrays.asList(article.title, article.publishedAt, article.blog.title, article.imageUrl, article.tags.size()));
    }

    @Test
    public void storedArticlesAnswerWhenTheFetchFails() throws Exception {
        Reply nothingStored = new Reply();
        // Run directly with nothing stored and no reply queued, the task must fail.
        new ArticleFetchTask(true, nothingStored, new Object[]{"hello"}, "push", true, null, null).run();
        assertFalse(nothingStored.await().success);

        // The first load gets a 500 and nothing is stored yet, so it fails and is reported as
        // getBlogArticleByIds.
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(500));
        Reply none = new Reply();
        CheckoutStepController.loadArticle("news", "hello", "push", true, none);
        assertFalse(none.await().success);
        assertEquals("getBlogArticleByIds", reported());

        // The article reply is used by the next load, which saves it; the 500 after it makes the
        // following load fail and fall back to the saved article.
        reply(ARTICLE);
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(500));
        Reply saved = new Reply();
        CheckoutStepController.loadArticle("news", "hello", "push", true, saved);
        // Either way the reply gets the article handle, the source string and the flag passed in,
        // not the article itself.
        assertEquals(Arrays.asList("hello", "push", true), Arrays.asList(saved.await().values));
        Reply fallback = new Reply();
        CheckoutStepController.loadArticle("news", "hello", "push", false, fallback);
        assertEquals(Arrays.asList("hello", "push", false), Arrays.asList(fallback.await().values));
    }

    @Test
    public void blogByHandleGivesItsIdAndTitle() throws Exception {
        reply("{'data':{'blog':{'id':'gid://shopify/Blog/1','title':'News'}}}");
        Reply reply = new Reply();
        ShopQueries.fetchCollection("news", reply);

        // A blog lookup by handle hands back its id and title as the two values.
        assertEquals(Arrays.asList("gid://shopify/Blog/1", "News"), Arrays.asList(reply.await().values));
        assertTrue(sent().endsWith("{blog(handle:'news'){id,title}}"));
    }

    /**
     * An order with a name, a total amount and currency, and one line item with its variant.
     */
    static final String ORDER = "{'__typename':'Order','id':'gid://shopify/Order/1','name':'#1001','totalPrice':{'amount':'12.0',"
            + "'currencyCode':'EUR'},'lineItems':{'edges':[{'node':{'title':'Shirt','quantity':1,'variant':{'id':'v','title':'M'}}}]}}";

    @Test
    public void pageByHandleIsSavedAndHandedOnAndAMissingPageFails() throws Exception {
        reply("{'data':{'page':{'id':'gid://shopify/Page/3','title':'About','body':'Who we are'}}}");
        // Both replies are queued up front: the first load finds the page and the second, for
        // "gone", gets null and must fail.
        reply("{'data':{'page':null}}");
        Reply reply = new Reply();
        CheckoutStepController.loadPage("about", reply);

        assertTrue(reply.await().success);
        assertTrue(sent().contains("{page(handle:'about'){id,title,body}}"));
        // The page's body text ends up as the item's description.
        assertEquals("Who we are", ((app.model.Page) reply.values[0]).description);
        assertEquals("About", stored(app.model.Page.class).get(0).title);
        Reply missing = new Reply();
        CheckoutStepController.loadPage("gone", missing);
        assertFalse(missing.await().success);
    }

    @Test
    public void customerOrdersAndOrderItems() throws Exception {
        // A stored account with an access token, which the orders query must send as
        // customerAccessToken.
        model.UserAccount customer = new model.UserAccount();
        customer.accessToken = "tok";
        io.realm.Realm.getDefaultInstance().insertOrUpdate(customer);
        reply("{'data':{'customer':{'orders':{'edges':[{'cursor':'o','node':" + ORDER + "}],'pageInfo':{'hasNextPage':false}}}}}");
        java.util.LinkedHashMap orders = new java.util.LinkedHashMap();
        Reply reply = new Reply();
        // The passed map is filled with the orders keyed by their global id, and the reply gets
        // the list of orders.
        CheckoutStepController.loadOrders(orders, reply);

        assertEquals(1, ((List) reply.await().values[0]).size());
        assertTrue(orders.containsKey("gid://shopify/Order/1"));
        assertTrue(sent().contains("{customer(customerAccessToken:'tok'){orders(first:50){edges{cursor,node{id,name,totalPrice{amount,"
                + "currencyCode},lineItems(first:50){edges{cursor,node{title,quantity,variant{id,title}}}"));

        reply("{'data':{'nodes':[" + ORDER + "]}}");
        Reply items = new Reply();
        CheckoutStepController.loadOrderItems(ids(1, 1, "Order"), new ArrayList(), items);
        assertTrue(items.await().success);
        models.OrderItem item = stored(models.OrderItem.class).get(0);
        // Order items are stored with the order name and the total amount and currency split into
        // separate fields.
        assertEquals(Arrays.asList("#1001", "12.0", "EUR"), Arrays.asList(item.name, item.totalPrice, item.currencyCode));
    }

    @Test
    public void errorsFailTheLoadUnlessDataCameWithThem() throws Exception {
        // A reply with only errors fails, is reported under the query name, and the report's
        // Response joins the messages in brackets inside quotes.
        reply("{'errors':[{'message':'Throttled'}]}");
        Reply failed = new Reply();
        ShopQueries.fetchProductById(new ID("gid://shopify/Product/1"), failed);
        assertFalse(failed.await().success);
        assertEquals("getShopifyProductById", reported());
        assertEquals("\"[Throttled]\"", com.bugsnag.android.Bugsnag.events.get(0).impl.metadata.sections.get("Request Detail").get("Response"));

        // Errors that come with data do not fail the load; the product is still stored.
        reply("{'errors':[{'message':'partial'}],'data':{'node':" + product(1, "") + "}}");
        Reply partial = new Reply();
        ShopQueries.fetchProductById(new ID("gid://shopify/Product/1"), partial);
        assertTrue(partial.await().success);
        assertEquals(1, stored(ListItem.class).size());

        // A transport failure in a search is reported under searchProducts.
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(500));
        Reply down = new Reply();
        ShopQueries.searchProducts("shirt", down);
        assertFalse(down.await().success);
        assertEquals("searchProducts", reported());
    }
}
