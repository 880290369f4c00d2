/*
 * Drives app start-up and holds the storefront loaders that other screens share. onCreate marks an
 * opening notification read and requests the configuration, whose fetched or cached copy reaches
 * applyInitialData. The loads still running are tracked as markers in pendingRequests; each
 * finished load removes its marker and calls checkPendingRequests, and once the set is empty
 * InitialTimeLogger is posted, the currency is picked and proceed opens the category screen. The
 * static loaders build Storefront queries, enqueue them through the app's graph client, post
 * readable replies to MAIN and report failures with ErrorReporter.
 */
package app.shopify.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.matkit.MatkitApplication;
import com.matkit.theme7.activity.Theme7CategoryActivity;

import app.callbacks.ErrorDialogHandler;
import app.models.PageConfig;
import io.realm.RealmList;
import io.swagger.client.api.InitialDataEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.InitialDataConfigDto;
import models.StoreSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.content.Context;

import app.callbacks.CompletionListener;
import app.callbacks.ProductPageListener;
import app.callbacks.RealmUserHelper;
import app.callbacks.ShopifyModelMapper;
import app.callbacks2.RealmQueryHelper;
import app.models.ListingOptions;
import app.models.SortOption;

import builders.HandleDefinition;

import calls.PendingQueryRequest;
import calls.PendingRequest;

import com.matkit.base.util.AppUtils;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.b_2.e7_2;
import com.shopify.buy3.b_2.f8_2;
import com.shopify.buy3.b_2.g8_2;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.n7_2;
import com.shopify.buy3.b_2.u2_2;
import com.shopify.buy3.b_2.x0_2;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import graph.RetryPolicy;

import io.realm.Realm;
import model.StoredItem;
import model.UserAccount;
import products.ProductNodeDefinitions;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The start-up screen (the launcher), which also holds the static storefront loaders and the
 * ignorable-errors check that the reply handlers share.
 */
public class CheckoutStepController extends Activity {

    // ---- Start-up: initial data, its cache, the loads it names, the currency, proceed ----

    public SharedPreferences preferences;
    /**
     * Built in each onCreate, so it is null before that and not shared between instances of this
     * screen.
     */
    public ErrorDialogHandler errorHandler;
    /** Markers of the loads still running: "collection", "needProducts", "showcase", "reviewSort". */
    public final Set<String> pendingRequests = new HashSet<>();
    /**
     * Wall-clock milliseconds from onCreate, the start of the start-up time that is logged once no
     * load is pending.
     */
    public long startTime;
    /**
     * One Gson per screen; it writes the caches here and, through getGson, the configuration cache
     * in InitialDataSuccessTask.
     */
    private final Gson gson = new Gson();
    /**
     * Static and single-threaded, so the tasks given to submit by every instance run one at a time
     * in submit order; it is not shut down in this class.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Carries the controller into InitialTimeLogger, which checkPendingRequests posts to the main
     * looper.
     */
    public static class InitialTimeState {
        public final CheckoutStepController controller;

        public InitialTimeState(CheckoutStepController controller) {
            this.controller = controller;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken first, so the logged time covers the whole start-up, the configuration fetch
        // included.
        startTime = System.currentTimeMillis();
        // Set before requestInitialData because the success path writes the configuration cache
        // into preferences.
        preferences = MatkitApplication.instance.preferences;
        errorHandler = new ErrorDialogHandler();
        // Opened from a notification: that notification is read.
        String notificationId = getIntent().getStringExtra("notificationId");
        if (notificationId != null) {
            // Sent alongside the start-up; its reply does not hold up the configuration request
            // below.
            new NotificationEndpointsApi().notificationReadAsync(notificationId,
                    new NotificationReadCallback(this, notificationId, MatkitApplication.instance.authToken));
        }
        requestInitialData();
    }

    /** Starts (or, from an error dialog, restarts) the start-up with the backend's configuration. */
    public void requestInitialData() {
        // Each call sends a new request with a new InitialDataCallback keyed "initialData"; a call
        // while one is in flight starts a second fetch.
        new InitialDataEndpointsApi().getInitialDataAsync(new InitialDataCallback(this, "initialData"));
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Queues task on the shared single-thread executor, so a long task delays every task queued
     * after it.
     */
    public static void submit(Runnable task) {
        executor.execute(task);
    }

    /**
     * Applies the configuration, fetched or cached, which preferences "initialDataJson" holds: the home
     * page's blocks are read from it, then InitialDataResultTask starts the loads it names.
     */
    public void applyInitialData(InitialDataConfigDto config) {
        // Two relays are chained: the outer one gets the home block ids and a new PageConfig to
        // fill, then passes on to the inner one, which gets this controller, the categories and
        // the whole config. The chain is started by calling the outer relay directly with true and
        // StoreSettings.config().
        ResultCallback2 pageBlocks = new InitialDataRelay(config.homeBlockIds, new PageConfig(),
                new InitialDataRelay(this, config.categories, config));
        pageBlocks.onResult(true, StoreSettings.config());
    }

    /** A fetched showcase is cached for a later failed start. */
    public void applyShowcase(List showcase, boolean fromCache) {
        // A showcase that came from the cache is not written back, so the cache keeps the last
        // fetched one.
        if (!fromCache) {
            preferences.edit().putString("showcaseJson", gson.toJson(showcase)).apply();
        }
        MatkitApplication.instance.showcase = showcase;
        // The marker goes before the check, which is what lets the start-up go on when this was
        // the last load; removing a marker that is absent changes nothing.
        pendingRequests.remove("showcase");
        checkPendingRequests();
    }

    /** Fetched review sorts; CachedDataLoader applies cached ones itself. */
    public void applyReviewSorts(ArrayList reviewSorts) {
        // Always written, since only fetched sorts come here.
        preferences.edit().putString("reviewSortJson", gson.toJson(reviewSorts)).apply();
        MatkitApplication.instance.reviewSortOptions = reviewSorts;
        pendingRequests.remove("reviewSort");
        checkPendingRequests();
    }

    /**
     * The storefront loads that the "collection" and "needProducts" markers name: the shop's
     * collections, and the products of the home page's product blocks ("productIds"). Their
     * listeners drop the markers and check what is left.
     */
    public void loadStorefrontData() {
        if (pendingRequests.contains("collection")) {
            // A null cursor asks for the first page, and the empty list collects the collections
            // of every page.
            loadShopifyCollections(this, null, new ScreenRefreshCallback(this, true, 0, 1), new ArrayList());
        }
        if (pendingRequests.contains("needProducts")) {
            ArrayList<String> ids = new ArrayList<>();
            // Ids of all blocks are gathered in block order, and an id that appears in two blocks
            // is added twice.
            for (org.json.JSONObject block : MatkitApplication.instance.homePage.blocks) {
                org.json.JSONArray blockIds = block.optJSONArray("productIds");
                // The null check skips a block without a productIds array.
                for (int i = 0; blockIds != null && i < blockIds.length(); i++) {
                    ids.add(blockIds.optString(i));
                }
            }
            // With no ids no query is sent and the listener is told true at once, through the
            // zero-batch case of loadProductsInBatches.
            loadProductsInBatches(ids, new CheckoutFlowCallback(this, 0));
        }
    }

    /** When no load is pending, the time is logged and the currency picked (InitialTimeLogger). */
    public void checkPendingRequests() {
        // Posted even when already on the main thread, so the logger runs after the current
        // message; calls from background threads land on the main thread as well.
        if (pendingRequests.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new InitialTimeLogger(new InitialTimeState(this)));
        }
    }

    /** After the "beforeCurrency" time: the currency is picked, which then proceeds. */
    public static void logInitialTime(CheckoutStepController controller) {
        // Starts the currency step by calling onResponse("OK") on a CheckoutFlowCallback of mode
        // 0, the same callback type loadStorefrontData gives loadProductsInBatches.
        new CheckoutFlowCallback(controller, 0).onResponse("OK");
    }

    /** A storefront load finished. */
    public void reload() {
        checkPendingRequests();
    }

    /** A storefront load finished at position of its pages. */
    public void reloadFrom(int position) {
        checkPendingRequests();
    }

    /** A storefront load failed at position: the storefront loads run again. */
    public void refreshItem(int position) {
        // Repeats every load whose marker is still in pendingRequests, not only the failed one;
        // finished loads have dropped their markers and are not sent again.
        loadStorefrontData();
    }

    /** Opens the category screen, on the first category when there is one, in place of the start-up screen. */
    public void proceed() {
        Intent intent = new Intent(this, Theme7CategoryActivity.class);
        List<io.swagger.client.model.CategoryDto> categories = MatkitApplication.instance.categories;
        // With no categories the screen opens without the collectionId and title extras.
        if (categories != null && !categories.isEmpty()) {
            intent.putExtra("collectionId", categories.get(0).c()).putExtra("title", categories.get(0).b());
        }
        startActivity(intent);
        // finish drops the start-up screen, so Back from the category screen does not return to
        // it.
        finish();
    }

    // Storefront loaders of the catalog and checkout. Each sends its query and hands the
    // reply to its handler; replies come on a background thread.

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** An order's name, total and line items, as OrdersResultTask and CartItemsLoader keep them. */
    static final Query.Def<Storefront.OrderQuery> ORDER = order -> order.b("name").money("totalPrice")
            .lineItems(50, item -> item.b("title").b("quantity").variant(variant -> variant.b("title")));

    /**
     * GraphQL errors that came with data can be ignored: the handlers go on with the data they
     * got. Errors without data can't be.
     */
    public static boolean canIgnoreErrors(n8.b_2 result) {
        // True for any n8.b_2.b_3 whose a.b is non-null; a.a is not read, so the answer is the
        // same with or without errors.
        return result instanceof n8.b_2.b_3 && ((n8.b_2.b_3) result).a.b != null;
    }

    /** A reply the loaders can read: data, with no errors or only ignorable ones. */
    static boolean readable(n8.b_2 result) {
        // Passes exactly when canIgnoreErrors does, since once a.b is set the last clause holds
        // either way; a reply without a.b never passes.
        return result instanceof n8.b_2.b_3 && ((n8.b_2.b_3) result).a.b != null
                && (!((n8.b_2.b_3) result).a.a || canIgnoreErrors(result));
    }

    /**
     * The graph client's query result is cast to PendingQueryRequest; handler runs off the main
     * thread and must return Unit.INSTANCE, as the handlers here do.
     */
    static void enqueue(g8_2 query, Function1 handler) {
        ((PendingQueryRequest) MatkitApplication.instance.graphClient().query(query)).enqueue(handler);
    }

    /**
     * The mutation counterpart of enqueue, through PendingRequest.
     */
    static void mutate(h6_2 mutation, Function1 handler) {
        ((PendingRequest) MatkitApplication.instance.graphClient().mutate(mutation)).enqueue(handler);
    }

    /** Checkout calls need the current checkout; without one a new one is started from the cart. */
    static boolean hasCheckout() {
        // handleMissingCheckout starts a new checkout, but the current call is dropped: the
        // callers here then do nothing, so their callback is not called for that attempt.
        if (MatkitApplication.instance.checkout == null) {
            MatkitApplication.instance.handleMissingCheckout();
            return false;
        }
        return true;
    }

    /** The arguments of one page of products: the list limit, after cursor, search text and order. */
    static String pageArgs(String cursor, String text, Object sortKey, boolean reverse) {
        // first is AppUtils.getProductListLimit(); a null cursor asks for the first page, and a
        // null text or sortKey is passed as null. sortKey becomes an EnumValue of its toString(),
        // for example "PRICE", and reverse is sent even without a sortKey.
        return Query.args("first", AppUtils.getProductListLimit(), "after", cursor, "query", text,
                "sortKey", sortKey == null ? null : new Query.EnumValue(sortKey.toString()), "reverse", reverse);
    }

    /** The shop's collections, a page of 250 after cursor, gathered into collected and saved after the last page. */
    public static void loadShopifyCollections(Context context, String cursor, CompletionListener listener, ArrayList collected) {
        // 250 is the page size asked for, and only each collection's title and description are
        // selected; CollectionsCallback gets the query, listener, collected list and context.
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), root -> root.connection("collections",
                Query.args("first", 250, "after", cursor), Storefront.CollectionQuery::new, collection -> collection.b("title").b("description")));
        enqueue(query, new CollectionsCallback(query, listener, collected, context));
    }

    /**
     * A page of the product search (the text and the filters), added to products until the list
     * limit is reached. The storefront's search has no collection filter, so collectionId only
     * travels on with the pages.
     */
    public static void fetchProductsPage(Activity activity, String query, String collectionId, List filters, String cursor,
                                         SortOption sortOption, ProductPageListener listener, RealmList products) {
        // The text is the query followed by each filter's toString(), joined by " AND ": query
        // "shoe" with filters [a, b] gives "shoe AND a AND b", no query with [a] gives "a", and a
        // null filters list counts as empty.
        StringBuilder text = new StringBuilder(query == null ? "" : query);
        for (Object filter : filters == null ? new ArrayList<>() : filters) {
            text.append(text.length() > 0 ? " AND " : "").append(filter);
        }
        // An empty text is sent as null, so no search text is set.
        Storefront.QueryRootQuery request = Storefront.query(AppUtils.queryDirectives(), root -> ProductNodeDefinitions.products(root,
                pageArgs(cursor, text.length() == 0 ? null : text.toString(), sortOption == null ? null : sortOption.key,
                        sortOption != null && sortOption.descending)));
        enqueue(request, result -> {
            if (readable((n8.b_2) result)) {
                // The reply is handed unparsed to ProductsLoader on the main thread, with the
                // search, collectionId, filters and sort it came from.
                MAIN.post(new ProductsLoader(products, (n8.b_2) result, activity, query, collectionId, filters, sortOption, listener));
            } else {
                failPage(request, result, "getProducts", listener);
            }
            return Unit.INSTANCE;
        });
    }

    /** A page of all products in the options' order, added to products until the list limit. */
    public static void loadMoreProducts(Activity activity, String cursor, ListingOptions options, ProductPageListener listener,
                                        RealmList products) {
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), root -> ProductNodeDefinitions.products(root,
                pageArgs(cursor, null, options == null ? null : options.sortKey, options != null && options.reverse)));
        enqueue(query, result -> {
            // An unreadable reply is reported as getProducts, and the listener hears of it on the
            // main thread through failPage.
            if (!readable((n8.b_2) result)) {
                failPage(query, result, "getProducts", listener);
                return Unit.INSTANCE;
            }
            // products is read from a.b with no null check; readable has made sure a.b is set.
            n7_2 connection = (n7_2) ((f8_2) ((n8.b_2.b_3) result).a.b).e("products");
            List edges = connection.n();
            if (edges.isEmpty()) {
                // No edges means no more products: the listener gets the products so far, a null
                // cursor, their count and false, on the main thread.
                MAIN.post(() -> listener.onPageLoaded(products, null, products.size(), false));
            } else {
                // The edges are mapped and saved first; QueryResultCallback goes on after the
                // save, with the connection, edges and options.
                RealmUserHelper.saveProducts(ShopifyModelMapper.fromEdges(edges),
                        new QueryResultCallback(products, connection, activity, edges, options, listener));
            }
            return Unit.INSTANCE;
        });
    }

    /** A page of a category's (collection's) products in the options' order, added to products until the list limit. */
    public static void loadMoreCategoryProducts(Activity activity, String cursor, String categoryId, ProductPageListener listener,
                                                ListingOptions options, RealmList products) {
        // The collection is reached by node id through a fragment on Collection, so an id of
        // another type brings no products. Here listener comes before options, unlike in
        // loadMoreProducts.
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), root -> root.node(new ID(categoryId),
                node -> node.on("Collection", Storefront.CollectionQuery::new, collection -> ProductNodeDefinitions.products(collection,
                        pageArgs(cursor, null, options == null ? null : options.sortKey, options != null && options.reverse)))));
        enqueue(query, new ProductsByCategoryFunction(query, listener, activity, products, categoryId, options));
    }

    static void failPage(g8_2 query, Object result, String endpoint, ProductPageListener listener) {
        // Shared failure path of the product page loaders: the report names the endpoint, and the
        // listener gets a DelayedTargetRunnable of mode 0 on the main thread.
        ErrorReporter.report(query, result, "Shopify", endpoint, null);
        MAIN.post(new DelayedTargetRunnable(listener, 0));
    }

    /** A product by its handle, saved; the listener learns whether it was. */
    public static void loadProductByHandle(String handle, CompletionListener listener) {
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), new HandleDefinition(handle, 0));
        enqueue(query, new NodeQueryDispatcher(query, listener, 0));
    }

    /** Products by ids, 50 a query; the listener is told once, when the last batch is done. */
    public static void loadProductsInBatches(ArrayList<String> ids, CompletionListener listener) {
        // Ceiling division: 120 ids give (120 + 49) / 50 = 3 batches of 50, 50 and 20, and 0 ids
        // give 0.
        int total = (ids.size() + 49) / 50;
        // With no ids nothing is sent and the listener is told true at once, so callers waiting on
        // it still go on.
        if (total == 0) {
            listener.onComplete(true);
            return;
        }
        // One counter shared by all batches; each CounterCallback compares it with total so the
        // listener is told only once.
        AtomicInteger counter = new AtomicInteger();
        for (int start = 0; start < ids.size(); start += 50) {
            ArrayList<ID> batch = new ArrayList<>();
            // The end index is clipped to the size, so the last batch takes what is left.
            for (String id : ids.subList(start, Math.min(start + 50, ids.size()))) {
                batch.add(new ID(id));
            }
            // batch is a new list each iteration, so every query captures only its own ids.
            Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), root -> root.f(batch, ProductNodeDefinitions.PRODUCTS));
            enqueue(query, new CounterCallback(query, counter, total, listener));
        }
    }

    /** A shop page by its handle: translated when translation is on, saved, and handed to the callback. */
    public static void loadPage(String handle, FlagResultCallback callback) {
        // Only the page's id, title and body are selected; translating and saving are left to
        // PageLoadCallback.
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), root -> root.field("page",
                Query.args("handle", handle), Query.Any::new, page -> page.b("id").b("title").b("body")));
        enqueue(query, new PageLoadCallback(callback));
    }

    /** The recommendations for a product, without design-tagged ones, saved and handed to the callback. */
    public static void loadRecommendations(ID productId, ResultCallback callback) {
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), new ProductQueryFunction(productId, 2));
        enqueue(query, new RecommendationsCallback(callback, query));
    }

    /**
     * An article of a blog, saved; the callback gets the article's handle with source and refresh.
     * When the fetch fails, articles stored before still answer.
     */
    public static void loadArticle(String blogHandle, String articleHandle, String source, boolean refresh, ResultCallback callback) {
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), new BlogArticleQuery(blogHandle, articleHandle, 0));
        // The task gets true when the article was saved or, failing that, when any stored article
        // is found, and it receives the handle, source, refresh, query and reply for the callback
        // and the error report.
        enqueue(query, result -> new ArticleCallback((saved, article) -> MAIN.post(new ArticleFetchTask(
                saved || !RealmUserHelper.findAll(Realm.getDefaultInstance()).isEmpty(), callback, new Object[]{articleHandle},
                source, refresh, query, (n8.b_2) result)), 0).invoke(result));
    }

    /** The signed-in customer's orders, kept in orders by id (CheckoutActionCallback kind 0). */
    public static void loadOrders(LinkedHashMap orders, ResultCallback2 callback) {
        UserAccount customer = RealmUserHelper.getCustomer(Realm.getDefaultInstance());
        // Without a stored customer the token argument is sent empty; at most 50 orders come, each
        // with the fields of ORDER.
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), root -> root.field("customer",
                Query.args("customerAccessToken", customer == null ? "" : customer.getAccessToken()), Query.Any::new,
                account -> account.connection("orders", Query.args("first", 50), Storefront.OrderQuery::new, ORDER)));
        enqueue(query, new CheckoutActionCallback(orders, callback, query));
    }

    /** Orders by ids, stored as order items after items (CartItemsLoader); the listener learns whether they were. */
    public static void loadOrderItems(ArrayList<String> orderIds, ArrayList items, CompletionListener listener) {
        ArrayList<ID> ids = new ArrayList<>();
        for (String id : orderIds) {
            ids.add(new ID(id));
        }
        // Nodes that are not orders bring no order fields, since ORDER is selected through a
        // fragment on Order.
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(),
                root -> root.f(ids, node -> node.on("Order", Storefront.OrderQuery::new, ORDER)));
        enqueue(query, result -> {
            if (readable((n8.b_2) result)) {
                // items is filled on the main thread by CartItemsLoader, which then tells the
                // listener.
                MAIN.post(new CartItemsLoader((n8.b_2) result, items, listener));
            } else {
                ErrorReporter.report(query, result, "Shopify", "getOrdersByIds", null);
                // A failed fetch leaves items as it was; the listener gets false on the main
                // thread.
                MAIN.post(() -> listener.onComplete(false));
            }
            return Unit.INSTANCE;
        });
    }

    /** The checkout's line items replaced (CheckoutUpdateCallback mode 1). */
    public static void replaceLineItems(ArrayList<Storefront.CheckoutLineItemInput> lineItems, ResultCallback callback) {
        if (hasCheckout()) {
            h6_2 mutation = Storefront.mutation(AppUtils.queryDirectives(), new CheckoutLineItemsReplaceMutation(lineItems, 0));
            mutate(mutation, new CheckoutUpdateCallback(mutation, callback, 1));
        }
    }

    /** Gift card codes applied to the checkout; the applied cards are stored (CheckoutActionCallback kind 4). */
    public static void addGiftCards(ArrayList<String> codes, FlagResultCallback callback) {
        if (hasCheckout()) {
            h6_2 mutation = Storefront.mutation(AppUtils.queryDirectives(), new GiftCardsAppendMutation(codes, 0));
            mutate(mutation, new CheckoutActionCallback(mutation, callback, codes));
        }
    }

    /** An applied gift card removed from the checkout and the store (CheckoutActionCallback kind 3). */
    public static void removeGiftCard(ID cardId, FlagResultCallback callback) {
        if (hasCheckout()) {
            // PAYLOAD is used so the reply brings the full checkout fields like the other checkout
            // mutations; the checkout id is read after hasCheckout, so the checkout is set here.
            h6_2 mutation = Storefront.mutation(AppUtils.queryDirectives(), query -> query.checkoutGiftCardRemoveV2(cardId,
                    MatkitApplication.instance.checkout.getId(), ArticleFieldsBuilder.PAYLOAD));
            mutate(mutation, new CheckoutActionCallback(mutation, callback, cardId));
        }
    }

    /**
     * The checkout paid by credit card, sent again while its checkout is not ready; then the
     * payment is polled until its checkout is, and the callback learns whether it went through.
     */
    public static void payWithCreditCard(u2_2 payment, FlagResultCallback callback) {
        if (!hasCheckout()) {
            return;
        }
        // Taken before sending, so the payment and its poll follow this checkout even if the app's
        // checkout changes meanwhile.
        ID checkoutId = MatkitApplication.instance.checkout.getId();
        h6_2 mutation = ShopQueries.buildProductRequest(checkoutId, payment);
        ((PendingRequest) MatkitApplication.instance.graphClient().mutate(mutation)).enqueueWithRetry(null,
                new RetryPolicy<>(5, 800L, 1.2f, CheckoutFlagPredicate.INSTANCE, null),
                new CheckoutActionCallback(checkoutId, payment, (paid, results) -> {
                    // A failed payment is not polled; the callback gets false with the results as
                    // they came.
                    if (!paid) {
                        callback.onResult(false, results);
                        return;
                    }
                    // results[0] is cast to e7_2, and its id is what the retried payment query
                    // asks for.
                    ID paymentId = ((e7_2) results[0]).getId();
                    ((PendingQueryRequest) MatkitApplication.instance.graphClient().query(ShopQueries.buildProductQuery(paymentId)))
                            .enqueueWithRetry(null, new RetryPolicy<>(5, 800L, 1.2f, CheckoutElementPredicate.INSTANCE, null),
                                    new CheckoutFunction(paymentId, callback));
                }));
    }

    /** Fetches the current checkout again; applyCheckout gets the reply on the main thread. */
    public void refreshCheckout() {
        Storefront.QueryRootQuery query = ShopQueries.buildCheckoutQuery();
        // When ShopQueries gives no query nothing is fetched and applyCheckout is not called.
        if (query != null) {
            enqueue(query, new CheckoutFunction(this, query));
        }
    }

    /** A fetched checkout becomes the app's checkout; a reply without one is reported. */
    public void applyCheckout(n8.b_2 result, g8_2 query) {
        // canIgnoreErrors is the gate, so data that came with errors is still read; the node taken
        // from it is kept only if it is an x0_2.
        Object node = canIgnoreErrors(result) ? ((f8_2) ((n8.b_2.b_3) result).a.b).q() : null;
        if (node instanceof x0_2) {
            MatkitApplication.instance.checkout = (x0_2) node;
        } else {
            // Any other reply, no data included, is only reported; the previous checkout stays.
            ErrorReporter.report(query, result, "Shopify", "getCheckout", null);
        }
    }

    // Customer account.

    /**
     * Deletes one of the customer's addresses (CustomerAddressMutation mode 1) with the stored
     * customer's token, empty if none, as updateCustomerAddress sends it. It goes as a mutation
     * the caller builds (MutationPayloadCallback kind 10): the callback gets the payload, whose
     * deletedCustomerAddressId names the address.
     */
    public static void deleteCustomerAddress(ID addressId, FlagResultCallback callback) {
        UserAccount customer = RealmUserHelper.getCustomer(Realm.getDefaultInstance());
        // The mutation is built here and handed with the callback to
        // ShopQueries.sendCheckoutRequest.
        ShopQueries.sendCheckoutRequest(Storefront.mutation(AppUtils.queryDirectives(),
                new CustomerAddressMutation(addressId, customer == null ? "" : customer.getAccessToken())), callback);
    }

    // ---- Saved items: a stored item removed from the selection, the refreshes, going on ----

    /** Ids of the selected stored items; a removed item leaves the selection (TokenRemovalTask). */
    public final Set<String> selectedIds = new HashSet<>();

    /**
     * Removes the stored item at index of items, found in the store by its id, off the main thread;
     * then TokenRemovalTask drops it from the selection and refreshes it, or every item when
     * clearAll. An item that is no longer stored fails the removal.
     */
    public void removeStoredItem(RealmList items, int index, boolean clearAll) {
        // Built on the calling thread; it receives the outcome from the executor thread.
        ResultCallback2 removed = new MainThreadResultPoster(this, items, index, clearAll);
        // Runs on the shared executor, so this removal waits behind tasks submitted before it.
        submit(() -> {
            Realm realm = Realm.getDefaultInstance();
            // The item is looked up again by its id in a Realm of this thread, and only the stored
            // row that query finds is deleted.
            StoredItem row = (StoredItem) RealmQueryHelper.queryFirstByField(realm, realm, StoredItem.class, "id",
                    ((StoredItem) items.get(index)).getId());
            if (row != null) {
                row.deleteFromRealm();
            }
            removed.onResult(row != null);
        });
    }

    /** Every item again: the whole start-up runs again, where refreshItem runs only its storefront loads. */
    public void refreshItems() {
        requestInitialData();
    }

    /** Goes on with the start-up (DispatchRunnable type 2): on to the next screen once no load is pending. */
    public void continueCheckout() {
        // Goes on only through checkPendingRequests, so nothing happens while a marker remains.
        checkPendingRequests();
    }
}
