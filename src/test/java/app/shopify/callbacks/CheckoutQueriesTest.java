/*
 * Drives the checkout's storefront mutations and queries and checks both the GraphQL text sent and
 * the app state left behind. The shared app object holds the current checkout, the cart quantities
 * and the discount and gift card flags. Each call reads that state to build its request and
 * replaces the checkout with the one in the reply. Most tests first install a checkout through
 * haveCheckout, then queue the replies their calls will consume, in order. They then assert on the
 * Reply's success and values, the queries from sent(), and the name from reported(). Failures come
 * in three kinds: user errors in the payload, GraphQL errors, and HTTP errors. The tests check
 * what message each kind hands to the callback.
 */
package app.shopify.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.matkit.MatkitApplication;
import com.shopify.buy3.b_2.e9_2;
import com.shopify.buy3.b_2.l5_2;
import com.shopify.buy3.b_2.u2_2;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The checkout's mutations and queries against the storefront. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutQueriesTest extends StorefrontTest {

    /**
     * The same checkout as checkout("") but with id Checkout/2, so a successful mutation shows up
     * as a changed checkoutId().
     */
    static final String OTHER = checkout("").replace("Checkout/1", "Checkout/2");

    /** A mutation reply: the payload field with the checkout and user errors. */
    void payload(String mutation, String checkout, String errors) {
        // errors is placed raw inside the array, so "" means no user errors, and checkout may be
        // "null" for a refused mutation.
        reply("{'data':{'" + mutation + "':{'checkoutUserErrors':[" + errors + "],'checkout':" + checkout + "}}}");
    }

    static String checkoutId() {
        // Reads the id of the current checkout, so it throws a NullPointerException when no
        // checkout is installed.
        return MatkitApplication.instance.checkout.getId().a;
    }

    @Test
    public void checkoutIsCreatedFromTheCartQuantities() throws Exception {
        MatkitApplication.instance.cartQuantities.put("gid://shopify/ProductVariant/1", 2);
        // A zero quantity must be left out: only variant 1, with quantity 2, appears in lineItems.
        MatkitApplication.instance.cartQuantities.put("gid://shopify/ProductVariant/2", 0);
        payload("checkoutCreate", checkout(""), "");
        Reply reply = new Reply();
        ShopQueries.sendSubmitCartItems(reply);

        assertTrue(reply.await().success);
        assertTrue(sent().startsWith("mutation @inContext(country:US) {checkoutCreate(input:{buyerIdentity:{countryCode:US},"
                + "lineItems:[{quantity:2,variantId:'gid://shopify/ProductVariant/1'}]}){checkout{id,ready,requiresShipping,"));
        assertEquals("gid://shopify/Checkout/1", checkoutId());
        // Creating a checkout from the cart leaves the discount flag false.
        assertFalse(MatkitApplication.instance.discountApplied);
    }

    @Test
    public void checkoutErrorsReachTheCallback() throws Exception {
        // Three failures, consumed one per loop pass: a user error, a GraphQL error and a 500.
        payload("checkoutCreate", "null", "{'message':'Sold out'}");
        reply("{'errors':[{'message':'Bad input'}]}");
        server.enqueue(new MockResponse().setResponseCode(500));
        List<Object> messages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Reply reply = new Reply();
            ShopQueries.sendSubmitCartItems(reply);
            assertFalse(reply.await().success);
            messages.add(reply.values[0]);
        }
        // The sold-out user error is replaced by a fixed out-of-stock message, a GraphQL error
        // message is passed through unchanged, and the HTTP failure gives its status line. Only
        // the 500 is reported, as createCheckout, and no checkout is installed.
        assertEquals(Arrays.asList("Some products in your basket are out of stock.", "Bad input", "HTTP 500 Server Error"), messages);
        assertEquals("createCheckout", reported());
        assertNull(MatkitApplication.instance.checkout);
    }

    @Test
    public void lineItemsAreReplaced() throws Exception {
        haveCheckout();
        // This mutation's payload uses userErrors rather than checkoutUserErrors, and the sent
        // query must select that field last.
        reply("{'data':{'checkoutLineItemsReplace':{'userErrors':[],'checkout':" + automatic(OTHER) + "}}}");
        Reply reply = new Reply();
        CheckoutStepController.replaceLineItems(new ArrayList<>(Collections.singletonList(
                new com.shopify.buy3.Storefront.CheckoutLineItemInput(1, new ID("v1")))), reply);

        assertTrue(reply.await().success);
        String query = sent();
        assertTrue(query.contains("{checkoutLineItemsReplace(lineItems:[{quantity:1,variantId:'v1'}],checkoutId:'gid://shopify/Checkout/1')"
                + "{checkout{id,ready,"));
        assertTrue(query.contains("variant{id,requiresShipping,title,product{id,title},priceV2{amount,currencyCode},compareAtPriceV2{"));
        assertTrue(query.endsWith("},userErrors{code,field,message}}}"));
        assertEquals("gid://shopify/Checkout/2", checkoutId());
    }

    /** An errors reply, which has no data for a retry condition to read. */
    static final String BUSY = "{'errors':[{'message':'Busy'}]}";

    /**
     * A discount code applied to the shipping line at 100 percent and marked applicable.
     */
    static final String SHIPPING_DISCOUNT = "'discountApplications':{'edges':[{'node':{'__typename':'DiscountCodeApplication',"
            + "'targetType':'SHIPPING_LINE','value':{'__typename':'PricingPercentageValue','percentage':100},'applicable':true}}]}";

    @Test
    public void discountCodesAreApplied() throws Exception {
        haveCheckout();
        String discounted = OTHER.replace("'discountApplications':{'edges':[]}", SHIPPING_DISCOUNT);
        payload("checkoutDiscountCodeApplyV2", discounted, "");
        Reply reply = new Reply();
        ShopQueries.runCheckoutMutation(Robolectric.buildActivity(Activity.class).get(), "SAVE", false, reply);

        assertTrue(reply.await().success);
        assertTrue(sent().contains("{checkoutDiscountCodeApplyV2(discountCode:'SAVE',checkoutId:'gid://shopify/Checkout/1'){checkout{id,"));
        MatkitApplication app = MatkitApplication.instance;
        // The shipping discount sets both discountApplied and shippingDiscountApplicable, while
        // automaticDiscountApplied stays false because this checkout has no automatic discount.
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(app.discountApplied, app.shippingDiscountApplicable, app.automaticDiscountApplied));
        assertEquals("gid://shopify/Checkout/2", checkoutId());

        // A refused code gives false and the user error's message.
        payload("checkoutDiscountCodeApplyV2", "null", "{'message':'Unknown code'}");
        Reply refused = new Reply();
        ShopQueries.runCheckoutMutation(Robolectric.buildActivity(Activity.class).get(), "NOPE", true, refused);
        assertEquals(Arrays.asList(false, "Unknown code"), Arrays.asList(refused.await().success, refused.values[0]));

        // Cleared so the next assertion proves addDiscountCode sets them again.
        app.discountApplied = app.shippingDiscountApplicable = false;
        // automatic(...) adds an automatic discount to the reply, so all three flags must end up
        // true.
        payload("checkoutDiscountCodeApplyV2", automatic(OTHER).replace("Checkout/2", "Checkout/3"), "");
        Reply added = new Reply();
        ShopQueries.addDiscountCode("SAVE", added);
        assertTrue(added.await().success);
        assertEquals(Arrays.asList(true, true, true), Arrays.asList(app.discountApplied, app.shippingDiscountApplicable, app.automaticDiscountApplied));
        assertEquals("gid://shopify/Checkout/3", checkoutId());

        // An errors-only reply gives false and the GraphQL message.
        reply(BUSY);
        Reply busy = new Reply();
        ShopQueries.addDiscountCode("SAVE", busy);
        assertEquals(Arrays.asList(false, "Busy"), Arrays.asList(busy.await().success, busy.values[0]));
    }

    /** One cart sync at a time. */
    @Test
    public void aMissingCheckoutIsCreatedFromTheCart() throws Exception {
        // No checkout exists, so the call asks for a cart sync instead of sending the discount.
        ShopQueries.addDiscountCode("SAVE", new Reply());
        app.TestSupport.waitFor(() -> MatkitApplication.instance.cartSync.requested);
        // A second call while the sync is still requested must add no work, so the main looper
        // stays idle.
        ShopQueries.addDiscountCode("SAVE", new Reply());
        assertTrue(org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle());
        // The create reply is queued only now; the test then waits for the checkout to be
        // installed and the sync flag cleared, with exactly one request sent in all.
        payload("checkoutCreate", checkout(""), "");

        assertTrue(sent().contains("{checkoutCreate(input:"));
        app.TestSupport.waitFor(() -> MatkitApplication.instance.checkout != null && !MatkitApplication.instance.cartSync.requested);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void giftCardsAreAddedAndRemoved() throws Exception {
        haveCheckout();
        String card = "[{'id':'gid://shopify/AppliedGiftCard/7','lastCharacters':'1234'}]";
        // The reply lists one applied gift card and changes the amount due to 0.0.
        payload("checkoutGiftCardsAppend", checkout(",'paymentDue':{'amount':'0.0','currencyCode':'USD'}").replace("'appliedGiftCards':[]",
                "'appliedGiftCards':" + card), "");
        Reply added = new Reply();
        CheckoutStepController.addGiftCards(new ArrayList<>(Collections.singletonList("ABCD1234")), added);

        assertTrue(added.await().success);
        assertTrue(sent().contains("{checkoutGiftCardsAppend(giftCardCodes:['ABCD1234'],checkoutId:'gid://shopify/Checkout/1')"
                + "{checkoutUserErrors{code,field,message},checkout{id,ready,"));
        // The entered code is stored locally and the gift card flag is set; removing the card must
        // clear both.
        assertEquals("ABCD1234", stored(model.GiftCardTable.class).get(0).code);
        assertEquals("0.0", MatkitApplication.instance.checkout.B().n());
        assertTrue(MatkitApplication.instance.giftCardApplied);

        payload("checkoutGiftCardRemoveV2", OTHER, "");
        Reply removed = new Reply();
        CheckoutStepController.removeGiftCard(new ID("gid://shopify/AppliedGiftCard/7"), removed);
        assertTrue(removed.await().success);
        assertTrue(sent().contains("{checkoutGiftCardRemoveV2(appliedGiftCardId:'gid://shopify/AppliedGiftCard/7',checkoutId:"));
        assertTrue(stored(model.GiftCardTable.class).isEmpty());
        assertFalse(MatkitApplication.instance.giftCardApplied);
    }

    @Test
    public void shippingRatesArePolledUntilReady() throws Exception {
        haveCheckout();
        // The first node reply is not ready and the second is ready with an automatic discount, so
        // the rates are fetched twice.
        reply("{'data':{'node':" + checkout("").replace("{'ready':true,'shippingRates'", "{'ready':false,'shippingRates'") + "}}");
        reply("{'data':{'node':" + automatic(checkout("")) + "}}");
        Reply reply = new Reply();
        ShopQueries.fetchRootQuery(MatkitApplication.instance, reply);

        // The first rate's handle reaches the reply and the shipping discount flag comes from the
        // ready checkout.
        assertEquals("std", ((e9_2) ((List) reply.await().values[0]).get(0)).e("handle"));
        assertTrue(MatkitApplication.instance.shippingDiscountApplicable);
        assertEquals(2, server.getRequestCount());
        assertTrue(sent().contains("{node(id:'gid://shopify/Checkout/1'){__typename,id,... on Checkout{id,ready,requiresShipping,"));

        // The rates are moved under an unknown key, leaving shippingRates empty, which gives the
        // no-shipping-method message.
        reply("{'data':{'node':" + checkout("").replace("'shippingRates':[{", "'shippingRates':[],'x':[{") + "}}");
        Reply none = new Reply();
        ShopQueries.fetchRootQuery(MatkitApplication.instance, none);
        assertEquals("There is no shipping method for this address.", none.await().values[0]);
    }

    @Test
    public void withoutACheckoutItsCallsFailUnsent() throws Exception {
        Reply rates = new Reply(), discount = new Reply(), address = new Reply();
        ShopQueries.fetchRootQuery(MatkitApplication.instance, rates);
        ShopQueries.addDiscountCode("SAVE10", discount);
        ShopQueries.sendCheckoutRequest(ShopQueries.buildCheckoutRequest(new l5_2()), address);

        // With no checkout installed, rates, discount and address calls all fail and none of them
        // is reported.
        assertFalse(rates.await().success || discount.await().success || address.await().success);
        assertNull(reported());
    }

    @Test
    public void aShippingRateIsChosenOnceTheCheckoutIsReady() throws Exception {
        haveCheckout();
        // The first update comes back not ready, so the same mutation is sent again; the second
        // reply is ready and installs Checkout/2.
        payload("checkoutShippingLineUpdate", OTHER.replace("'ready':true,'requires", "'ready':false,'requires"), "");
        payload("checkoutShippingLineUpdate", automatic(OTHER), "");
        Reply reply = new Reply();
        ShopQueries.sendAddToCart((e9_2) new e9_2().read(new JSONObject("{\"handle\":\"std\"}")), reply);

        assertTrue(reply.await().success);
        assertEquals(2, server.getRequestCount());
        assertTrue(sent().contains("{checkoutShippingLineUpdate(checkoutId:'gid://shopify/Checkout/1',shippingRateHandle:'std'){checkout{"));
        assertEquals("gid://shopify/Checkout/2", checkoutId());
    }

    /**
     * %s is filled with a JSON literal: null for no error, or a quoted message.
     */
    static final String PAYMENT = "{'__typename':'Payment','id':'gid://shopify/Payment/7','ready':true,'errorMessage':%s,"
            + "'checkout':{'id':'gid://shopify/Checkout/1','ready':true}}";

    @Test
    public void aCreditCardPaymentIsSentThenPolled() throws Exception {
        // Each pass installs the checkout again and queues the completion reply plus one poll
        // reply: no error, a decline, or BUSY. Only the pass without an error succeeds. error ==
        // BUSY compares references, which works because the loop iterates over that same constant.
        for (String error : new String[]{"null", "'Declined'", BUSY}) {
            haveCheckout();
            reply("{'data':{'checkoutCompleteWithCreditCardV2':{'checkoutUserErrors':[],'checkout':" + checkout("")
                    + ",'payment':" + String.format(PAYMENT, "null") + "}}}");
            reply(error == BUSY ? BUSY : "{'data':{'node':" + String.format(PAYMENT, error) + "}}");
            Reply reply = new Reply();
            CheckoutStepController.payWithCreditCard(new u2_2("10.00", "USD", "key", null, "vault"), reply);
            reply.await();
            // Two queries per pass: the credit card completion, then a node poll of the returned
            // payment.
            assertTrue(sent().contains("{checkoutCompleteWithCreditCardV2(checkoutId:'gid://shopify/Checkout/1',payment:{paymentAmount:"
                    + "{amount:'10.00',currencyCode:USD},idempotencyKey:'key',vaultId:'vault'}){payment{id,ready,errorMessage,checkout{"));
            assertTrue(sent().endsWith("{node(id:'gid://shopify/Payment/7'){__typename,id,... on Payment{ready,errorMessage,checkout{id,ready}}}}"));
            assertEquals(error.equals("null"), reply.success);
        }
        // BUSY answers the completion mutation itself, so the call fails with the GraphQL message
        // before any poll.
        reply(BUSY);
        Reply busy = new Reply();
        CheckoutStepController.payWithCreditCard(new u2_2("10.00", "USD", "key", null, "vault"), busy);
        assertEquals(Arrays.asList(false, "Busy"), Arrays.asList(busy.await().success, busy.values[0]));
    }

    @Test
    public void deliveryOptionsComeFromTheShopsCheckout() throws Exception {
        haveCheckout();
        // Delivery options come over REST, not GraphQL; the second reply has no options list and
        // must fail.
        server.enqueue(app.TestSupport.json("{\"deliveryOptions\":[{\"handle\":\"std\",\"title\":\"Standard\",\"price\":\"5.00\"}]}"));
        server.enqueue(app.TestSupport.json("{}"));
        Reply reply = new Reply();
        ShopQueries.fetchDeliveryOptions(MatkitApplication.instance, reply);

        assertEquals("Standard", ((models.ListEntry) ((List) reply.await().values[0]).get(0)).title);
        RecordedRequest request = request();
        // The path uses the last segment of the checkout id, and the storefront token goes in its
        // header.
        assertEquals("/api/checkouts/1/delivery_options.json", request.getPath());
        assertEquals("test-token", request.getHeader("X-Shopify-Storefront-Access-Token"));

        Reply none = new Reply();
        ShopQueries.fetchDeliveryOptions(MatkitApplication.instance, none);
        assertFalse(none.await().success);
        // The failed second call is reported as getDeliveryOptions.
        assertEquals("getDeliveryOptions", reported());
    }

    @Test
    public void theOtherCheckoutCalls() throws Exception {
        haveCheckout();
        l5_2 address = new l5_2();
        address.city = "Berlin";
        com.shopify.buy3.Storefront.MutationQuery update = ShopQueries.buildCheckoutRequest(address);
        // Five replies, one per call below in order, each installing the next checkout id so the
        // test can tell which call consumed which reply.
        payload("checkoutShippingAddressUpdateV2", OTHER, "");
        payload("checkoutShippingAddressUpdateV2", OTHER.replace("Checkout/2", "Checkout/3"), "");
        payload("checkoutEmailUpdateV2", OTHER.replace("Checkout/2", "Checkout/4"), "");
        payload("checkoutCompleteFree", OTHER.replace("Checkout/2", "Checkout/5"), "");
        reply("{'data':{'node':" + OTHER.replace("Checkout/2", "Checkout/6") + "}}");

        Reply sentRequest = new Reply();
        // The built request sends checkoutShippingAddressUpdateV2 with the address and the current
        // checkout id, and the reply's first value is the returned checkout.
        ShopQueries.sendCheckoutRequest(update, sentRequest);
        assertEquals("gid://shopify/Checkout/2", ((AbstractResponse) sentRequest.await().values[0]).e("id").toString());
        assertTrue(sent().contains("{checkoutShippingAddressUpdateV2(shippingAddress:{city:'Berlin'},checkoutId:'gid://shopify/Checkout/1')"));
        Reply retried = new Reply();
        ShopQueries.retryCheckoutRequest(update, retried);
        retried.await();
        assertEquals("gid://shopify/Checkout/3", checkoutId());
        Reply email = new Reply();
        // Despite its name, this call sends checkoutEmailUpdateV2 with the given address, as the
        // sent query below shows.
        ShopQueries.fetchVariantBySku("a@b.c", email);
        email.await();
        assertEquals("gid://shopify/Checkout/4", checkoutId());
        Reply free = new Reply();
        // This call sends checkoutCompleteFree for the given id.
        ShopQueries.fetchProduct("gid://shopify/Checkout/4", free);
        free.await();
        assertEquals("gid://shopify/Checkout/5", checkoutId());
        new CheckoutStepController().refreshCheckout();
        app.TestSupport.waitFor(() -> checkoutId().endsWith("/6"));
        // Discards the retried address update so the next two sent() calls return the email update
        // and the free completion.
        sent();
        assertTrue(sent().contains("{checkoutEmailUpdateV2(checkoutId:'gid://shopify/Checkout/3',email:'a@b.c')"));
        assertTrue(sent().startsWith("mutation {checkoutCompleteFree(checkoutId:'gid://shopify/Checkout/4')"));

        // Once the checkout's requiresShipping is false, buildCheckoutRequest builds a
        // customerAddressCreate mutation with an empty customer access token instead of a checkout
        // address update.
        MatkitApplication.instance.checkout.h.put("requiresShipping", false);
        assertTrue(ShopQueries.buildCheckoutRequest(address).toString().replace('"', '\'').contains("{customerAddressCreate(customerAccessToken:'',address:{city:'Berlin'})"));
    }

    @Test
    public void userErrorsGraphQlErrorsAndFailuresOfMutations() throws Exception {
        haveCheckout();
        // A user error, a GraphQL error and a 500, consumed one per loop pass.
        payload("checkoutEmailUpdateV2", "null", "{'message':'Email is invalid'}");
        reply("{'errors':[{'message':'Bad input'}]}");
        server.enqueue(new MockResponse().setResponseCode(500));
        List<Object> messages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Reply reply = new Reply();
            ShopQueries.fetchVariantBySku("x", reply);
            assertFalse(reply.await().success);
            messages.add(reply.values[0]);
        }
        // Here the user error's own message is passed through, unlike the out-of-stock message for
        // checkoutCreate; only the 500 is reported, as updateEmail.
        assertEquals(Arrays.asList("Email is invalid", "Bad input", "HTTP 500 Server Error"), messages);
        assertEquals("updateEmail", reported());
    }
}
