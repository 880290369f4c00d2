// Stands in for the Shopify Mobile Buy SDK's generated Storefront schema, under the short names the app uses (Storefront extends it).
package com.shopify.buy3;

import com.shopify.buy3.Storefront.CheckoutPayload;
import com.shopify.buy3.Storefront.CheckoutPayloadQuery;
import com.shopify.buy3.Storefront.Response;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;
import com.shopify.graphql.support.Query.Def;
import com.shopify.graphql.support.Query.InputObject;

import graphql.QueryField;
import graphql.StringEncoder;

import java.util.List;

/**
 * Reply classes read their fields by GraphQL name (Storefront.TYPES says what class each object becomes); each
 * accessor letter maps to one field. Query classes write the matching fields: a Node's query starts with its id.
 */
@SuppressWarnings("unchecked")
public class b_2 {

    /** Storefront.mutation. */
    public static Storefront.MutationQuery a(List<QueryField> directives, i6_2 definition) {
        return Storefront.mutation(directives, definition);
    }

    /** QueryRoot, the data of a query. */
    public static class f8_2 extends Response {
        public p_2 n() { return (p_2) e("blog"); }
        public j6_2 q() { return (j6_2) e("node"); }
        public List<j6_2> r() { return (List<j6_2>) e("nodes"); }
    }

    /** QueryRootQuery. */
    public static class g8_2 extends Query<g8_2> {
        public g8_2(StringBuilder a) { super(a); }
        /** nodes(ids:), read by f8_2.r(). */
        public g8_2 f(List<ID> ids, Def<k6_2> def) { return field("nodes", args("ids", ids), k6_2::new, def); }
        /** blog(handle:), read by f8_2.n(). */
        public g8_2 blog(String handle, Def<s_2> def) { return field("blog", args("handle", handle), s_2::new, def); }
        /** node(id:), read by f8_2.q(). */
        public g8_2 node(ID id, Def<k6_2> def) { return field("node", args("id", id), k6_2::new, def); }
    }

    /** QueryRootQueryDefinition. */
    public interface h8_2 {
        void i(g8_2 query);
    }

    /**
     * Mutation, the data of a mutation; the checkout payloads' n() is their checkout. n() is the payload that the
     * discount code's retry condition (NegatedFlagPredicate, set by ConfigOrFilterFunction) reads, as q() is.
     */
    public static class g6_2 extends Response {
        /**
         * Every checkout mutation's reply is read as the one CheckoutPayload here, whereas the SDK
         * has a payload class per mutation, such as CheckoutDiscountCodeApplyV2Payload.
         */
        public CheckoutPayload n() { return (CheckoutPayload) e("checkoutDiscountCodeApplyV2"); }
        public CheckoutPayload o() { return (CheckoutPayload) e("checkoutCompleteWithCreditCardV2"); }
        public CheckoutPayload q() { return (CheckoutPayload) e("checkoutDiscountCodeApplyV2"); }
        public CheckoutPayload t() { return (CheckoutPayload) e("checkoutGiftCardRemoveV2"); }
        public q1_2 u() { return (q1_2) e("checkoutGiftCardsAppend"); }
        public CheckoutPayload w() { return (CheckoutPayload) e("checkoutShippingLineUpdate"); }
    }

    /** MutationQuery. */
    public static class h6_2 extends Query<h6_2> {
        public h6_2(StringBuilder a) { super(a); }
        /** Read by g6_2.n(). */
        public h6_2 checkoutCompleteFree(ID checkoutId, Def<CheckoutPayloadQuery> def) { return p("checkoutCompleteFree", args("checkoutId", checkoutId), def); }
        /** Read by g6_2.o(). */
        public h6_2 checkoutCompleteWithCreditCardV2(ID checkoutId, u2_2 payment, Def<CheckoutPayloadQuery> def) { return p("checkoutCompleteWithCreditCardV2", args("checkoutId", checkoutId, "payment", payment), def); }
        /** Read by g6_2.q(). */
        public h6_2 checkoutDiscountCodeApplyV2(String discountCode, ID checkoutId, Def<CheckoutPayloadQuery> def) { return p("checkoutDiscountCodeApplyV2", args("discountCode", discountCode, "checkoutId", checkoutId), def); }
        /** Read by g6_2.t(). */
        public h6_2 checkoutGiftCardRemoveV2(ID appliedGiftCardId, ID checkoutId, Def<CheckoutPayloadQuery> def) { return p("checkoutGiftCardRemoveV2", args("appliedGiftCardId", appliedGiftCardId, "checkoutId", checkoutId), def); }
        /** Read by g6_2.u(). */
        public h6_2 checkoutGiftCardsAppend(List<String> giftCardCodes, ID checkoutId, Def<CheckoutPayloadQuery> def) { return p("checkoutGiftCardsAppend", args("giftCardCodes", giftCardCodes, "checkoutId", checkoutId), def); }
        /** Read by g6_2.w(). */
        public h6_2 checkoutShippingLineUpdate(ID checkoutId, String shippingRateHandle, Def<CheckoutPayloadQuery> def) { return p("checkoutShippingLineUpdate", args("checkoutId", checkoutId, "shippingRateHandle", shippingRateHandle), def); }

        /**
         * Every mutation's payload is asked for with the one CheckoutPayloadQuery, whereas the SDK
         * gives each mutation its own payload query class, such as
         * CheckoutCompleteFreePayloadQuery.
         */
        private h6_2 p(String name, String args, Def<CheckoutPayloadQuery> def) { return field(name, args, CheckoutPayloadQuery::new, def); }
    }

    /** MutationQueryDefinition. */
    public interface i6_2 {
        void g(h6_2 mutation);
    }

    /** Node: an object with an id, read by __typename where a field may hold several kinds. */
    public interface j6_2 {
        Object e(String field);

        default ID getId() { return (ID) e("id"); }
    }

    /** NodeQuery: asks for __typename and id; the fields of each kind go in on(...) / c(...) fragments. */
    public static class k6_2 extends Query<k6_2> {
        public k6_2(StringBuilder a) { super(a); b("__typename").b("id"); }
    }

    /** Blog. */
    public static class p_2 extends Response implements j6_2 {
        public String n() { return (String) e("title"); }
    }

    /** BlogQuery. */
    public static class s_2 extends Query<s_2> {
        public s_2(StringBuilder a) { super(a); b("id"); }
        public s_2 title() { return b("title"); }
    }

    /** Article. */
    public static class f_2 extends Response implements j6_2 {
        public Storefront.Image n() { return (Storefront.Image) e("image"); }
        public String o() { return (String) e("content"); }
        public p_2 p() { return (p_2) e("blog"); }
        public String q() { return (String) e("publishedAt"); }
        public List<String> r() { return (List<String>) e("tags"); }
        public String s() { return (String) e("title"); }
    }

    /** ArticleQuery. */
    public static class j_2 extends Query<j_2> {
        public j_2(StringBuilder a) { super(a); b("id"); }
        public j_2 image(Def<y4_2> def) { return field("image", null, y4_2::new, def); }
        public j_2 content() { return b("content"); }
        public j_2 blog(Def<s_2> def) { return field("blog", null, s_2::new, def); }
        public j_2 publishedAt() { return b("publishedAt"); }
        public j_2 tags() { return b("tags"); }
        public j_2 title() { return b("title"); }
    }

    /** ImageQuery; Storefront.Image reads its url. */
    public static class y4_2 extends Query<y4_2> {
        public y4_2(StringBuilder a) { super(a); }
        public y4_2 d() { return b("url"); }
    }

    /** Collection. */
    public static class h2_2 extends Response implements j6_2 {
        public n7_2 n() { return (n7_2) e("products"); }
    }

    /** CollectionConnection (its pageInfo by e("pageInfo")). */
    public static class i2_2 extends Storefront.Connection {
    }

    /** CollectionEdge (its cursor by e("cursor")). */
    public static class j2_2 extends Response {
        public h2_2 n() { return (h2_2) e("node"); }
    }

    /** Product. */
    public static class l7_2 extends Response implements j6_2 {
        /** The tags in one text, so a tag can be looked for with contains. */
        public String o() {
            // The SDK gives a product's tags as a list of strings; here they are joined, so tags
            // ["wholesale", "new"] give "wholesale,new", and contains("sale") on that text is true
            // even though no tag is "sale".
            List<String> tags = (List<String>) e("tags");
            return tags == null ? null : String.join(",", tags);
        }
    }

    /** ProductQuery. */
    public static class w7_2 extends Query<w7_2> {
        public w7_2(StringBuilder a) { super(a); b("id"); }
        public w7_2 tags() { return b("tags"); }
    }

    /** ProductConnection. */
    public static class n7_2 extends Storefront.Connection {
    }

    /** ProductEdge (its node by e("node")). */
    public static class q7_2 extends Response {
        public String n() { return (String) e("cursor"); }
    }

    /** PageInfo. */
    public static class b7_2 extends Response {
        public Boolean n() { return (Boolean) e("hasNextPage"); }
    }

    /** ProductVariantQuery. */
    public static class c8_2 extends Query<c8_2> {
        public c8_2(StringBuilder a) { super(a); b("id"); }
    }

    /** ProductVariantQueryDefinition. */
    public interface d8_2 extends Def<c8_2> {
    }

    /** Checkout. */
    public static class x0_2 extends Storefront.Checkout {
    }

    /** CheckoutQuery. */
    public static class c2_2 extends Query<c2_2> {
        public c2_2(StringBuilder a) { super(a); b("id"); }
        public c2_2 appliedGiftCards(Def<Query.Any> def) { return field("appliedGiftCards", null, Query.Any::new, def); }
        public c2_2 availableShippingRates(Def<Storefront.AvailableShippingRatesQuery> def) { return field("availableShippingRates", null, Storefront.AvailableShippingRatesQuery::new, def); }
        public c2_2 discountApplications(int first, Def<Storefront.DiscountApplicationQuery> def) { return connection("discountApplications", args("first", first), Storefront.DiscountApplicationQuery::new, def); }
        public c2_2 lineItems(int first, Def<Query.Any> def) { return connection("lineItems", args("first", first), Query.Any::new, def); }
        public c2_2 ready() { return b("ready"); }
        public c2_2 requiresShipping() { return b("requiresShipping"); }
        public c2_2 subtotalPrice() { return money("subtotalPrice"); }
        public c2_2 paymentDue() { return money("paymentDue"); }
        public c2_2 totalPrice() { return money("totalPrice"); }
    }

    /** AppliedGiftCard. */
    public static class c_2 extends Response implements j6_2 {
    }

    /** CheckoutCreatePayload. */
    public static class g1_2 extends CheckoutPayload {
    }

    /** CheckoutGiftCardsAppendPayload. */
    public static class q1_2 extends CheckoutPayload {
    }

    /** CheckoutLineItemsReplacePayload (its userErrors by e("userErrors")). */
    public static class a2_2 extends CheckoutPayload {
    }

    /** CheckoutUserError. */
    public static class g2_2 extends Response {
        public String n() { return (String) e("message"); }
    }

    /** DiscountCodeApplication (e("applicable")). */
    public static class g4_2 extends Response implements Storefront.DiscountApplication {
    }

    /** Payment (e("checkout"), e("errorMessage")). */
    public static class e7_2 extends Response implements j6_2 {
    }

    /** ShippingRate (e("handle"), e("title"), e("priceV2")). */
    public static class e9_2 extends Response {
    }

    /** Shop (e("shipsToCountries"), a list of CountryCode). */
    public static class f9_2 extends Response {
    }

    /** Customer. */
    public static class y2_2 extends Response {
    }

    /** Page. */
    public static class y6_2 extends Response implements j6_2 {
    }

    /**
     * MailingAddress. The app also holds its checkout under this name (casts to i5_2 of checkout
     * replies), so replies parse checkouts into this class too.
     */
    public static class i5_2 extends x0_2 {
    }

    /** MailingAddressQuery. */
    public static class m5_2 extends Query<m5_2> {
        public m5_2(StringBuilder a) { super(a); b("id"); }
        public m5_2 d() { return b("formatted"); }
    }

    /** OrderEdge. */
    public static class p6_2 extends Response {
        public Storefront.Order n() { return (Storefront.Order) e("node"); }
    }

    /** OrderLineItemEdge. */
    public static class u6_2 extends Response {
        public Storefront.OrderLineItem n() { return (Storefront.OrderLineItem) e("node"); }
    }

    /** CountryCode (Storefront.CountryCode is its class). */
    public interface r2_2 {
    }

    /** CheckoutLineItemInput. */
    public static class w1_2 extends InputObject {
        public final int quantity;
        public final ID variantId;

        public w1_2(int quantity, ID variantId) {
            this.quantity = quantity;
            this.variantId = variantId;
        }

        @Override
        public void a(StringBuilder sb) { i(sb, "quantity", quantity, "variantId", variantId); }
    }

    /** CustomerAccessTokenCreateInput. */
    public static class a3_2 extends InputObject {
        public final String email;
        public final String password;

        public a3_2(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        public void a(StringBuilder sb) { i(sb, "email", email, "password", password); }
    }

    /** CustomerUpdateInput: firstName (a), lastName (h), phone (j). */
    public static class t3_2 extends InputObject {
        public StringEncoder<String> a;
        public StringEncoder<String> h;
        public StringEncoder<String> j;

        @Override
        public void a(StringBuilder sb) { i(sb, "firstName", a, "lastName", h, "phone", j); }
    }

    /** MailingAddressInput; null fields are left out. */
    public static class l5_2 extends InputObject {
        public String address1, address2, city, company, country, firstName, lastName, phone, province, zip;

        @Override
        public void a(StringBuilder sb) {
            i(sb, "address1", address1, "address2", address2, "city", city, "company", company, "country", country,
                    "firstName", firstName, "lastName", lastName, "phone", phone, "province", province, "zip", zip);
        }
    }

    /** CreditCardPaymentInputV2: the amount to pay, the card's vault id and its billing address. */
    public static class u2_2 extends InputObject {
        public final String amount;
        public final String currencyCode;
        public final String idempotencyKey;
        public final l5_2 billingAddress;
        public final String vaultId;

        public u2_2(String amount, String currencyCode, String idempotencyKey, l5_2 billingAddress, String vaultId) {
            this.amount = amount;
            this.currencyCode = currencyCode;
            this.idempotencyKey = idempotencyKey;
            this.billingAddress = billingAddress;
            this.vaultId = vaultId;
        }

        @Override
        public void a(StringBuilder sb) {
            i(sb, "paymentAmount", new Object[]{"amount", amount, "currencyCode", new Query.EnumValue(currencyCode)},
                    "idempotencyKey", idempotencyKey, "billingAddress", billingAddress, "vaultId", vaultId);
        }
    }
}
