/*
 * Static helpers that build Storefront GraphQL queries and mutations, send them through
 * MatkitApplication.instance.graphClient(), and pass each reply to a callback object whose int
 * argument selects how that reply is handled. Many of them depend on the shared
 * MatkitApplication.instance.checkout. When it is null, they call handleMissingCheckout() and
 * either report false or send nothing. Large collection lookups are split into batches that share
 * one counter, so the caller hears once when all of them are done. Delivery options are fetched as
 * plain JSON over Volley rather than through the GraphQL client.
 */
package app.shopify.callbacks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.matkit.MatkitApplication;
import com.matkit.base.util.AppUtils;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import app.R;
import args.ArgPair;
import builders.HandleDefinition;
import calls.PendingQueryRequest;
import calls.PendingRequest;
import checkout.CheckoutDefinition;
import app.callbacks.CompletionListener;
import app.callbacks.RealmUserHelper;
import definitions.NodeDefinitions;
import definitions.StringDefinition;
import graph.QueryRequestHandle;
import graph.RequestClient;
import graph.RequestHandle;
import graph.RetryPolicy;
import graphql.QueryField;
import graphql.StringEncoder;
import io.realm.Realm;
import mutations.InputDefinition;
import products.ProductNodeDefinitions;
import queries.RootDefinitions;
import util.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ShopQueries {

    /**
     * Sends a mutation, not a query, built from TextQueryDefinition with argument 2. It uses an
     * empty directive list where most methods here use AppUtils.queryDirectives();
     * CheckoutUpdateCallback with 0 handles the reply.
     */
    public static void fetchProduct(String handle, ResultCallback completionCallback) {
        Storefront.MutationQuery mutationQuery = Storefront.mutation(Collections.emptyList(), new TextQueryDefinition(handle, 2));

        RequestHandle requestHandle = MatkitApplication.instance.graphClient().mutate(mutationQuery);
        ((PendingRequest) requestHandle).enqueue(new CheckoutUpdateCallback(completionCallback, mutationQuery, 0));
    }

    public static void runCheckoutMutation(Activity activity, String value, boolean alternate, FlagResultCallback completionCallback) {
        // Two early exits with no request sent: offline passes the no-internet message as a second
        // argument, while a missing checkout passes false alone.
        if (!AppUtils.isNetworkAvailable(activity)) {
            completionCallback.onResult(false,
                    MatkitApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content));
            return;
        }
        MatkitApplication application = MatkitApplication.instance;
        if (application.checkout == null) {
            completionCallback.onResult(false);
            return;
        }
        RequestClient client = application.graphClient();
        Storefront.MutationQuery mutationQuery;
        // alternate chooses TextQueryDefinition over HandleDefinition; both get the value and
        // argument 3, and CheckoutActionCallback handles either reply.
        if (!alternate) {
            mutationQuery = Storefront.mutation(AppUtils.queryDirectives(), new HandleDefinition(value, 3));
        } else {
            mutationQuery = Storefront.mutation(AppUtils.queryDirectives(),
                    new TextQueryDefinition(value, 3));
        }
        RequestHandle requestHandle = client.mutate(mutationQuery);
        ((PendingRequest) requestHandle).enqueue(new CheckoutActionCallback(mutationQuery, activity, completionCallback));
    }

    public static void fetchRootQuery(Context context, FlagResultCallback completionCallback) {
        Storefront.QueryRootQuery query = buildCheckoutQuery();
        // Without a checkout there is nothing to poll: the cart's checkout is being started instead.
        if (query == null) {
            completionCallback.onResult(false);
            return;
        }
        QueryRequestHandle requestHandle = MatkitApplication.instance.graphClient().query(query);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // ArticleCallback with 1 is used here only as a function applied to the retry builder
        // before build(); CheckoutFunction receives the reply.
        ArticleCallback configurator = new ArticleCallback(completionCallback, 1);
        // The builder starts from 800 in milliseconds, and the configurator may change it before
        // build(), so the final policy is whatever it leaves.
        RetryPolicy.Builder builder = new RetryPolicy.Builder<>(800L, unit, null);
        configurator.invoke(builder);
        RetryPolicy policy = builder.build();
        ((PendingQueryRequest) requestHandle).enqueueWithRetry(null, policy, new CheckoutFunction(completionCallback, context));
    }

    /**
     * Returns null after calling handleMissingCheckout when there is no checkout, so callers must
     * check the result, as fetchRootQuery does.
     */
    public static Storefront.QueryRootQuery buildCheckoutQuery() {
        MatkitApplication application = MatkitApplication.instance;
        if (application.checkout == null) {
            application.handleMissingCheckout();
            return null;
        }
        return Storefront.query(AppUtils.queryDirectives(), RootDefinitions.ROOT);
    }

    public static Storefront.MutationQuery buildProductRequest(ID id, Storefront.u2_2 input) {
        return Storefront.mutation(AppUtils.queryDirectives(), new ArgPair(id, input));
    }

    /**
     * Same ProductQueryFunction as fetchProductById, but with argument 1 instead of 0.
     */
    public static Storefront.QueryRootQuery buildProductQuery(ID productId) {
        return Storefront.query(AppUtils.queryDirectives(), new ProductQueryFunction(productId, 1));
    }

    public static void sendSubmitCartItems(ResultCallback completionCallback) {
        ArrayList<Storefront.CheckoutLineItemInput> lineItemInputs = new ArrayList<>();

        // LinkedHashMap iteration follows insertion order, so line items come out in the order the
        // cart map holds them.
        LinkedHashMap<String, Integer> quantities = MatkitApplication.instance.getCartQuantities();
        for (String item : quantities.keySet()) {
            Integer value = quantities.get(item);
            // Quantities below 1 are skipped; an empty cart, or one with every quantity at 0,
            // still sends a create mutation with an empty line list.
            if (value < 1) continue;

            ID wrapper = new ID(item);

            Storefront.CheckoutLineItemInput lineItem = new Storefront.CheckoutLineItemInput(value, wrapper);
            lineItemInputs.add(lineItem);
        }

        Storefront.CheckoutCreateInput checkoutbaseInput = new Storefront.CheckoutCreateInput();
        // The buyer identity carries the app's current country code, converted with fromGraphQl;
        // field n gets the encoded identity and h the encoded line items.
        checkoutbaseInput.n = StringEncoder.encode(
                new Storefront.CheckoutBuyerIdentityInput(Storefront.CountryCode.fromGraphQl(MatkitApplication.instance.getCountry().code)
                )
        );
        checkoutbaseInput.h = StringEncoder.encodeList(lineItemInputs);

        Storefront.MutationQuery mutationQuery = Storefront.mutation(AppUtils.queryDirectives(), new CheckoutDefinition(checkoutbaseInput));
        RequestHandle requestHandle = MatkitApplication.instance.graphClient().mutate(mutationQuery);
        ((PendingRequest) requestHandle).enqueue(new CheckoutUpdateCallback(mutationQuery, completionCallback, 3));

    }

    public static void sendCheckoutRequest(Storefront.MutationQuery query, FlagResultCallback completionCallback) {
        // buildCheckoutRequest gives no mutation without an open checkout
        if (query == null) {
            completionCallback.onResult(false);
            return;
        }
        RequestHandle requestHandle = MatkitApplication.instance.graphClient().mutate(query);

        ((PendingRequest) requestHandle).enqueue(new MutationPayloadCallback(query, completionCallback, 10));
    }

    /**
     * Same as sendCheckoutRequest but with no null check, and the callback gets argument 11.
     */
    public static void sendCheckoutMutation(Storefront.MutationQuery query, FlagResultCallback completionCallback) {
        RequestHandle requestHandle = MatkitApplication.instance.graphClient().mutate(query);

        ((PendingRequest) requestHandle).enqueue(new MutationPayloadCallback(query, completionCallback, 11));

    }

    public static void fetchCollectionAndArticle(String articleHandle, String collectionHandle, FlagResultCallback completionCallback) {
        // BlogArticleQuery takes collectionHandle before articleHandle, the reverse of this
        // method's parameter order.
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), new BlogArticleQuery(collectionHandle, articleHandle, 0));

        QueryRequestHandle requestHandle = MatkitApplication.instance.graphClient().query(query);
        ((PendingQueryRequest) requestHandle).enqueue(new ArticleCallback(completionCallback, 0));
    }

    public static void fetchCollection(String collectionHandle, FlagResultCallback completionCallback) {
        // StringDefinition with 1 selects the collection by handle; ProductCallback with 0 handles
        // the reply.
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), new StringDefinition(collectionHandle, 1));

        QueryRequestHandle requestHandle = MatkitApplication.instance.graphClient().query(query);
        ((PendingQueryRequest) requestHandle).enqueue(new ProductCallback(completionCallback, 0));
    }

    public static void loadNoCollectionProducts(String productType, CompletionListener callback) {
        // Empty list handed to ProductsCallback, which receives it along with the query and
        // listener.
        ArrayList collections = new ArrayList<>();

        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), new HandleDefinition(productType, 1));

        // send query
        QueryRequestHandle requestHandle = MatkitApplication.instance.graphClient().query(query);
        ((PendingQueryRequest) requestHandle).enqueue(new ProductsCallback(query, callback, collections, 0));
    }

    public static void loadCollectionsInBatches(ArrayList<String> collectionIds, CompletionListener completionCallback) {
        // A null or empty id list completes at once with true and sends no request.
        if(collectionIds == null || collectionIds.size() <= 0) {
            completionCallback.onComplete(true);
            return;
        }

        ArrayList<ID> identifiers = new ArrayList<>();
        for(String id : collectionIds) {
            identifiers.add(new ID(id));
        }

        // Up to 50 ids go in one request, handled as a single batch. Above that the ids are
        // split into batches that share one counter, so completion fires once for all of them.
        if(identifiers.size() > 50) {
            // Number of batches, rounded up: 120 ids give 120 / 50 = 2, and the remainder 20 makes
            // it 3.
            int batchSize = identifiers.size() / 50;
            if(identifiers.size() % 50 > 0) {
                batchSize += 1;
            }

            // rounded up so that every id falls into one of the batches
            int baseSize = (identifiers.size() + batchSize - 1) / batchSize;

            // One counter shared by every batch handler, each told the total is batchSize, so only
            // the last batch to finish fires completion.
            AtomicInteger atomic = new AtomicInteger();

            for(int index = 0; index < batchSize; index++) {
                ArrayList collections = new ArrayList<>();
                // The Math.min clamp keeps the last slice inside the list when baseSize times the
                // batch count passes the id count.
                int indexEnd = Math.min(baseSize * (index + 1), identifiers.size());
                List<ID> collectionIdentifiers = identifiers.subList(baseSize * index, indexEnd);

                List<QueryField> fields = AppUtils.queryDirectives();
                // The query text is built by hand as "query", each directive and " {". nodes()
                // then writes into the same StringBuilder, so the closing brace must be appended
                // after it.
                StringBuilder prefix = new StringBuilder("query");
                for(QueryField element : fields) {
                    prefix.append(" " + element.toString());
                }
                prefix.append(" {");
                Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(prefix);
                // Batches select fields with NodeDefinitions.COLLECTIONS, while the single-request
                // path below uses RootDefinitions.COLLECTION_NODES.
                query.nodes(collectionIdentifiers, NodeDefinitions.COLLECTIONS);
                prefix.append('}');

                QueryRequestHandle requestHandle = MatkitApplication.instance.graphClient().query(query);
                ((PendingQueryRequest) requestHandle).enqueue(new CollectionsQueryHandler(query, atomic, batchSize, completionCallback, collections));
            }
        } else {
            // At most 50 ids, including exactly 50, go in one request here.
            ArrayList collections = new ArrayList<>();

            List<QueryField> fields = AppUtils.queryDirectives();
            StringBuilder prefix = new StringBuilder("query");
            for(QueryField element : fields) {
                prefix.append(" " + element.toString());
            }
            prefix.append(" {");
            Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(prefix);
            query.nodes(identifiers, RootDefinitions.COLLECTION_NODES);
            prefix.append('}');

            // send query
            QueryRequestHandle requestHandle = MatkitApplication.instance.graphClient().query(query);
            ((PendingQueryRequest) requestHandle).enqueue(new CollectionsQueryHandler(query, new AtomicInteger(), 1, completionCallback, collections));
        }
        
    }

    public static void searchProducts(String query, FlagResultCallback completionCallback) {
        // Only null is rejected, with an empty message; an empty string is still sent as a search.
        if (query == null) {
            completionCallback.onResult(false, "");
            return;
        }

        Storefront.QueryRootQuery queryRootQuery = Storefront.query(AppUtils.queryDirectives(), new TextQueryDefinition(query, 1));

        QueryRequestHandle requestHandle = MatkitApplication.instance.graphClient().query(queryRootQuery);
        ((PendingQueryRequest) requestHandle).enqueue(new ProductsCallback(queryRootQuery, completionCallback, 1));

    }

    /**
     * Expects a current checkout, since its id is read without a null check. The URL is built from
     * the shop domain in the stored shop settings and the checkout id decoded by
     * AppUtils.decodeId.
     */
    public static void fetchDeliveryOptions(Context context, ResultCallback callBack) {

        RequestQueue queue = Volley.newRequestQueue(context);
        String url = "https://" + RealmUserHelper.getShopSettings(Realm.getDefaultInstance()).getShopDomain() + "/api/checkouts/" + AppUtils.decodeId(MatkitApplication.instance.checkout.getId()) + "/delivery_options.json";

        // Despite the variable name, the method is GET with no body; success and error go to the
        // two delivery-options handlers, each with 0.
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, (org.json.JSONObject) null,
                new DeliveryOptionsCallback(callBack, 0),
                new DeliveryOptionsListener(callBack, 0)
        ) {
            @Override
            public Map<String, String> getHeaders() {

                // getHeaders builds a new map on each call, reading the storefront token from the
                // default Realm's shop settings at that moment.
                Map<String, String> params = Maps.hashMapOf("content-type", "application/json", "accepts", "*/*");

                params.put("x-shopify-checkout-version", "2019-03-18");
                params.put("X-Shopify-Storefront-Access-Token", RealmUserHelper.getShopSettings(Realm.getDefaultInstance()).getStorefrontToken());

                return params;
            }
        };
        queue.add(postRequest);
    }

    /**
     * Unlike loadCollectionsInBatches, there is no empty check and no batching: every id goes into
     * one nodes request.
     */
    public static void fetchProductsByIds(ArrayList<String> productIds, FlagResultCallback completionCallback) {
        ArrayList<ID> identifiers = new ArrayList<>();
        for(String id : productIds) {
            identifiers.add(new ID(id));
        }

        List<QueryField> fields = AppUtils.queryDirectives();
        StringBuilder prefix = new StringBuilder("query");
        for(QueryField element : fields) {
            prefix.append(" " + element.toString());
        }
        prefix.append(" {");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(prefix);
        query.nodes(identifiers, ProductNodeDefinitions.PRODUCTS);
        prefix.append('}');

        QueryRequestHandle requestHandle = MatkitApplication.instance.graphClient().query(query);
        ((PendingQueryRequest) requestHandle).enqueue(new ProductsCallback(completionCallback, query));
    }

    /** The shop's ship-to countries: the shop (b_2.f9_2) goes to the callback. */
    public static void fetchShipsToCountries(FlagResultCallback completionCallback) {
        // The root selection is written inline, selecting shipsToCountries on shop with no
        // arguments. It is a query, yet MutationPayloadCallback with 12 handles it.
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(),
                root -> root.field("shop", null, Query.Any::new, shop -> shop.b("shipsToCountries")));
        ((PendingQueryRequest) MatkitApplication.instance.graphClient().query(query)).enqueue(new MutationPayloadCallback(query, completionCallback, 12));
    }

    /** The checkout again by its id, with the fields the app reads; the fresh checkout goes to the callback. */
    public static void fetchCheckoutById(Storefront.i5_2 checkout, FlagResultCallback completionCallback) {
        // Looks up the node by the given checkout's id through an inline fragment on Checkout,
        // with fields from ArticleFieldsBuilder; callback argument 13.
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(),
                root -> root.node(checkout.getId(), node -> node.on("Checkout", Storefront.c2_2::new, new ArticleFieldsBuilder())));
        ((PendingQueryRequest) MatkitApplication.instance.graphClient().query(query)).enqueue(new MutationPayloadCallback(query, completionCallback, 13));
    }

    public static void fetchProductById(ID productId, FlagResultCallback completionCallback) {
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.queryDirectives(), new ProductQueryFunction(productId, 0));

        QueryRequestHandle requestHandle = MatkitApplication.instance.graphClient().query(query);
        ((PendingQueryRequest) requestHandle).enqueue(new ProductsCallback(query, completionCallback, 0));
    }

    public static void createCustomerToken(String username, String password, FlagResultCallback completionCallback) {

        // The password goes only into this mutation input; the callback receives the username as
        // an extra fourth argument, with 0.
        Storefront.a3_2 customerRequest = new Storefront.a3_2(username, password);

        Storefront.MutationQuery mutationQuery = Storefront.mutation(AppUtils.queryDirectives(), new InputDefinition(customerRequest));

        RequestHandle requestHandle = MatkitApplication.instance.graphClient().mutate(mutationQuery);
        ((PendingRequest) requestHandle).enqueue(new MutationPayloadCallback(mutationQuery, completionCallback, 0, username));

    }

    public static void updateCustomerAddress(Storefront.i5_2 userCheckout, FlagResultCallback completionCallback) {
        ID checkoutId = userCheckout.getId();

        // The token stays empty when no customer is stored in the default Realm, and the mutation
        // is sent anyway.
        String token = "";
        if (RealmUserHelper.getCustomer(Realm.getDefaultInstance()) != null) {
            token = RealmUserHelper.getCustomer(Realm.getDefaultInstance()).getAccessToken();
        }

        Storefront.MutationQuery mutationQuery = Storefront.mutation(AppUtils.queryDirectives(), new CustomerAddressMutation(token, checkoutId));

        RequestHandle requestHandle = MatkitApplication.instance.graphClient().mutate(mutationQuery);
        ((PendingRequest) requestHandle).enqueue(new MutationPayloadCallback(mutationQuery, completionCallback, 1));
    }

    /**
     * Reads only the first discount application edge; with none, both application flags keep their
     * earlier values.
     */
    public static void updateDiscountFlags(Storefront.Checkout checkout) {

        if (checkout.q().n().isEmpty())
            return;

        // automaticDiscountApplied is true only when the first application's type name from a() is
        // exactly AutomaticDiscountApplication.
        if(((Storefront.DiscountApplicationEdge) checkout.q().n().get(0)).n().a().equals("AutomaticDiscountApplication")) {
            MatkitApplication.instance.automaticDiscountApplied = true;
        } else {
            MatkitApplication.instance.automaticDiscountApplied = false;
        }

        Storefront.PricingValue fragment = ((Storefront.DiscountApplicationEdge) checkout.q().n().get(0)).n().getValue();
        // For a shipping-line target the flag comes from a discount code's "applicable" field; any
        // other shipping-line discount (an automatic one) counts as applicable. For money or
        // percentage values it is cleared. Any other value type leaves it unchanged.
        if(((Storefront.DiscountApplicationEdge) checkout.q().n().get(0)).n().d().toString().equals("SHIPPING_LINE")) {
            Storefront.DiscountApplication application = ((Storefront.DiscountApplicationEdge) checkout.q().n().get(0)).n();
            // A g4_2 application with "applicable" false gives false; one with true gives true.
            // Any other class gives true without reading a field, so an automatic shipping
            // discount sets both flags true.
            boolean newFlag = !(application instanceof Storefront.g4_2) || (boolean) ((Storefront.g4_2) application).e("applicable");
            if(newFlag) {
                MatkitApplication.instance.shippingDiscountApplicable = true;
            } else {
                MatkitApplication.instance.shippingDiscountApplicable = false;
            }
        } else if(fragment instanceof Storefront.MoneyV2) {
            MatkitApplication.instance.shippingDiscountApplicable = false;
        } else if(fragment instanceof Storefront.PricingPercentageValue) {
            MatkitApplication.instance.shippingDiscountApplicable = false;
        }
    }

    /**
     * Picks the mutation from the checkout's w() flag. When w() is false, it uses
     * CheckoutDefinition. When there is no checkout, it calls handleMissingCheckout and returns
     * null. When w() is true or null, it uses InputDefinition.
     */
    @NonNull
    public static Storefront.MutationQuery buildCheckoutRequest(Storefront.l5_2 checkoutInfo) {
        Storefront.MutationQuery query = null;
        if (MatkitApplication.instance.checkout != null && MatkitApplication.instance.checkout.w() != null && !MatkitApplication.instance.checkout.w()) {

            query = Storefront.mutation(AppUtils.queryDirectives(), new CheckoutDefinition(checkoutInfo));
        } else if (MatkitApplication.instance.checkout == null) {
            MatkitApplication.instance.handleMissingCheckout();
        } else {
            query = Storefront.mutation(AppUtils.queryDirectives(), new InputDefinition(checkoutInfo));
        }
        return query;
    }

    /**
     * Without a current checkout, handleMissingCheckout is called and the completion callback gets
     * false.
     */
    public static void addDiscountCode(String code, FlagResultCallback completionCallback) {
        if(MatkitApplication.instance.checkout == null) {
            MatkitApplication.instance.handleMissingCheckout();
            completionCallback.onResult(false);
            return;
        }

        // TextQueryDefinition with 5 carries the code, and the reply goes to
        // MutationPayloadCallback with 9.
        Storefront.MutationQuery query = Storefront.mutation(AppUtils.queryDirectives(), new TextQueryDefinition(code, 5));
        RequestHandle requestHandle = MatkitApplication.instance.graphClient().mutate(query);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Same 800 ms base as fetchRootQuery. ConfigOrFilterFunction.CONFIG_SETTER adjusts the builder before
        // build().
        RetryPolicy.Builder builder = new RetryPolicy.Builder<>(800L, unit, null);
        ConfigOrFilterFunction.CONFIG_SETTER.invoke(builder);
        RetryPolicy policy = builder.build();
        ((PendingRequest) requestHandle).enqueueWithRetry(null, policy, new MutationPayloadCallback(query, completionCallback, 9));
    }

    public static void fetchVariantBySku(String queryString, FlagResultCallback callback) {
        // Sent through mutate although it only carries a string, using StringDefinition with 7;
        // callback argument 14.
        Storefront.MutationQuery query = Storefront.mutation(AppUtils.queryDirectives(), new StringDefinition(queryString, 7));
        RequestHandle requestHandle = MatkitApplication.instance.graphClient().mutate(query);
        ((PendingRequest) requestHandle).enqueue(new MutationPayloadCallback(query, callback, 14));
    }

    /**
     * Resends an already-built mutation once, with no retry policy, to MutationPayloadCallback
     * with 3.
     */
    public static void retryCheckoutRequest(Storefront.MutationQuery request, FlagResultCallback callback) {
        RequestHandle requestHandle = MatkitApplication.instance.graphClient().mutate(request);
        ((PendingRequest) requestHandle).enqueue(new MutationPayloadCallback(request, callback, 3));
    }

    public static void sendAddToCart(Storefront.e9_2 lineItems, FlagResultCallback completionCallback) {
        Storefront.MutationQuery query = null;
        // With no checkout, handleMissingCheckout runs and nothing is sent, so the callback is
        // never called on this path.
        if (MatkitApplication.instance.checkout == null) {
            MatkitApplication.instance.handleMissingCheckout();
        } else {
            query = Storefront.mutation(AppUtils.queryDirectives(), new RetryOrShippingLine(lineItems));
        }
        if (query != null) {
            RequestHandle requestHandle = MatkitApplication.instance.graphClient().mutate(query);
            // The policy is built directly from 5, 800 (toMillis of a millisecond value leaves it
            // unchanged), 1.2f and ConfigOrFilterFunction.PREDICATE, not through the Builder used
            // by fetchRootQuery and addDiscountCode.
            RetryPolicy policy = new RetryPolicy<>(5, TimeUnit.MILLISECONDS.toMillis(800L), 1.2f, ConfigOrFilterFunction.PREDICATE, null);

            ((PendingRequest) requestHandle).enqueueWithRetry(null, policy, new MutationPayloadCallback(query, completionCallback, 7));
        }

    }
}
