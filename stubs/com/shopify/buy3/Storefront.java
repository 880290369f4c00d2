// Stands in for the Shopify Mobile Buy SDK's generated Storefront schema: query writers, reply classes and inputs.
package com.shopify.buy3;

import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;
import com.shopify.graphql.support.Query.Def;
import com.shopify.graphql.support.Query.InputObject;

import graphql.QueryField;
import graphql.StringEncoder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/** The schema under its own names; b_2 holds the short names, and both name one class. */
@SuppressWarnings("unchecked")
public class Storefront extends b_2 {

    /** "query <directives> {" + what definition writes + "}". */
    public static QueryRootQuery query(List<QueryField> directives, h8_2 definition) {
        QueryRootQuery query = new QueryRootQuery(open("query", directives));
        definition.i(query);
        query.a.append('}');
        return query;
    }

    /** "mutation <directives> {" + what definition writes + "}". */
    public static MutationQuery mutation(List<QueryField> directives, i6_2 definition) {
        MutationQuery mutation = new MutationQuery(open("mutation", directives));
        definition.g(mutation);
        mutation.a.append('}');
        return mutation;
    }

    private static StringBuilder open(String operation, List<QueryField> directives) {
        StringBuilder sb = new StringBuilder(operation);
        for (QueryField directive : directives) {
            sb.append(' ').append(directive);
        }
        return sb.append(" {");
    }

    public static class QueryRootQuery extends g8_2 {
        public QueryRootQuery(StringBuilder a) { super(a); }
        public QueryRootQuery nodes(List<ID> ids, Def<k6_2> def) { f(ids, def); return this; }
    }

    public static class MutationQuery extends h6_2 {
        public MutationQuery(StringBuilder a) { super(a); }
    }

    /**
     * What class an object (or string) of the reply becomes, by GraphQL type name (for fields that may hold several
     * kinds: node, nodes, discount nodes, pricing values), by "Holder.field" where the holder decides, else by field.
     */
    static final HashMap<String, Class<?>> TYPES = new HashMap<>();

    static {
        Object[] types = {
                "Article", f_2.class, "Blog", p_2.class, "Checkout", i5_2.class, "Collection", h2_2.class,
                "DiscountCodeApplication", g4_2.class, "MailingAddress", i5_2.class, "MoneyV2", MoneyV2.class,
                "Order", Order.class, "Page", y6_2.class, "Payment", e7_2.class,
                "PricingPercentageValue", PricingPercentageValue.class, "Product", l7_2.class,
                "n7_2.edges", q7_2.class, "q7_2.node", l7_2.class, "i2_2.edges", j2_2.class, "j2_2.node", h2_2.class,
                "DiscountApplicationConnection.edges", DiscountApplicationEdge.class,
                "DiscountApplicationEdge.node", DiscountApplication.class, "OrderConnection.edges", p6_2.class,
                "p6_2.node", Order.class, "Order.lineItems", OrderLineItemConnection.class,
                "OrderLineItemConnection.edges", u6_2.class, "u6_2.node", OrderLineItem.class,
                "id", ID.class, "node", j6_2.class, "nodes", j6_2.class, "blog", p_2.class, "articleByHandle", f_2.class,
                "image", Image.class, "page", y6_2.class, "product", l7_2.class, "productRecommendations", l7_2.class,
                "products", n7_2.class, "collections", i2_2.class, "pageInfo", b7_2.class, "shop", f9_2.class,
                "shipsToCountries", CountryCode.class, "customer", y2_2.class, "orders", OrderConnection.class,
                "customerAddress", i5_2.class, "defaultAddress", i5_2.class, "shippingAddress", i5_2.class,
                "checkout", i5_2.class, "payment", e7_2.class, "checkoutUserErrors", g2_2.class, "userErrors", g2_2.class,
                "checkoutCompleteFree", CheckoutPayload.class, "checkoutCompleteWithCreditCardV2", CheckoutPayload.class,
                "checkoutDiscountCodeApplyV2", CheckoutPayload.class, "checkoutGiftCardRemoveV2", CheckoutPayload.class,
                "checkoutShippingLineUpdate", CheckoutPayload.class, "checkoutGiftCardsAppend", q1_2.class,
                "checkoutCreate", g1_2.class, "checkoutLineItemsReplace", a2_2.class, "appliedGiftCards", c_2.class,
                "availableShippingRates", AvailableShippingRates.class, "shippingRates", e9_2.class,
                "discountApplications", DiscountApplicationConnection.class, "lineItems", Connection.class,
                "value", PricingValue.class, "subtotalPrice", MoneyV2.class, "paymentDue", MoneyV2.class,
                "totalPrice", MoneyV2.class};
        for (int k = 0; k < types.length; k += 2) {
            TYPES.put((String) types[k], (Class<?>) types[k + 1]);
        }
    }

    /** Any reply object; one the schema names no class for stays a Response, read with e(...). */
    public static class Response extends AbstractResponse {
        @Override
        protected Class<?> type(String field, Object value) {
            // The SDK's reply classes read each field in a generated switch over field names; here
            // the class comes from TYPES, where an object's __typename wins, then "Holder.field"
            // with the holder's simple class name, then the field alone. A "node" object with
            // __typename "Product" becomes l7_2; in the query root one with an unlisted __typename
            // falls to "node", whose j6_2 is an interface, so it becomes Unknown; "lineItems" in
            // an Order becomes OrderLineItemConnection, but in an i5_2 "i5_2.lineItems" is
            // unlisted, so it becomes Connection; an unlisted object field stays a Response.
            Class<?> type = TYPES.get(getClass().getSimpleName() + "." + field);
            if (type == null) {
                type = TYPES.get(field);
            }
            if (value instanceof JSONObject) {
                Class<?> kind = TYPES.get(((JSONObject) value).optString("__typename"));
                return kind != null ? kind : type == null ? Response.class : type.isInterface() ? Unknown.class : type;
            }
            // a string becomes an id or enum value only where the schema says so
            return type == null || type.isInterface() || AbstractResponse.class.isAssignableFrom(type) ? null : type;
        }
    }

    /** An object of a kind the schema classes leave out, in a field that may hold several kinds. */
    public static class Unknown extends Response implements j6_2, DiscountApplication, PricingValue {
    }

    public static class Checkout extends Response implements j6_2 {
        public List<c_2> n() { return (List<c_2>) e("appliedGiftCards"); }
        public AvailableShippingRates o() { return (AvailableShippingRates) e("availableShippingRates"); }
        public DiscountApplicationConnection q() { return (DiscountApplicationConnection) e("discountApplications"); }
        public Connection r() { return (Connection) e("lineItems"); }
        public Boolean v() { return (Boolean) e("ready"); }
        public Boolean w() { return (Boolean) e("requiresShipping"); }
        public MoneyV2 z() { return (MoneyV2) e("subtotalPrice"); }
        public MoneyV2 B() { return (MoneyV2) e("paymentDue"); }
        public MoneyV2 C() { return (MoneyV2) e("totalPrice"); }
        public void F(MoneyV2 paymentDue) { h.put("paymentDue", paymentDue); }
        public void G(MoneyV2 totalPrice) { h.put("totalPrice", totalPrice); }
    }

    /** The payload of a checkout mutation (also e("checkoutUserErrors"), e("payment")). */
    public static class CheckoutPayload extends Response {
        public x0_2 n() { return (x0_2) e("checkout"); }
    }

    public static class CheckoutPayloadQuery extends Query<CheckoutPayloadQuery> {
        public CheckoutPayloadQuery(StringBuilder a) { super(a); }
        public CheckoutPayloadQuery checkout(Def<c2_2> def) { return field("checkout", null, c2_2::new, def); }
        /** Read as a list of g2_2. */
        public CheckoutPayloadQuery checkoutUserErrors() { b("checkoutUserErrors").a.append("{code,field,message}"); return this; }
    }

    /** Also e("ready"). */
    public static class AvailableShippingRates extends Response {
        public List<e9_2> n() { return (List<e9_2>) e("shippingRates"); }
    }

    public static class AvailableShippingRatesQuery extends Query<AvailableShippingRatesQuery> {
        public AvailableShippingRatesQuery(StringBuilder a) { super(a); }
        public AvailableShippingRatesQuery ready() { return b("ready"); }
        public AvailableShippingRatesQuery shippingRates(Def<Query.Any> def) { return field("shippingRates", null, Query.Any::new, def); }
    }

    /** A paged list, as Query.connection(...) asks for it. */
    public static class Connection extends Response {
        public List n() { return (List) e("edges"); }
        public b7_2 o() { return (b7_2) e("pageInfo"); }
    }

    public static class DiscountApplicationConnection extends Connection {
    }

    public static class DiscountApplicationEdge extends Response {
        public DiscountApplication n() { return (DiscountApplication) e("node"); }
    }

    public interface DiscountApplication {
        Object e(String field);

        /** __typename, e.g. "AutomaticDiscountApplication". */
        default String a() { return (String) e("__typename"); }
        default PricingValue getValue() { return (PricingValue) e("value"); }
        default String d() { return (String) e("targetType"); }
    }

    /** Asks for __typename; the fields of one kind (e.g. applicable) go in on(...) fragments. */
    public static class DiscountApplicationQuery extends Query<DiscountApplicationQuery> {
        public DiscountApplicationQuery(StringBuilder a) { super(a); b("__typename"); }
        public DiscountApplicationQuery targetType() { return b("targetType"); }
        /**
         * Writes a fixed set of fields for both pricing kinds, whereas the SDK's value takes a
         * definition that names the fields to ask for.
         */
        public DiscountApplicationQuery value() {
            b("value").a.append("{__typename,... on MoneyV2{amount,currencyCode},... on PricingPercentageValue{percentage}}");
            return this;
        }
    }

    public interface PricingValue {
    }

    public static class MoneyV2 extends Response implements PricingValue {
        public String n() { return (String) e("amount"); }
        public String o() { return (String) e("currencyCode"); }
    }

    public static class PricingPercentageValue extends Response implements PricingValue {
    }

    public static class Image extends Response {
        public String n() { return (String) e("url"); }
    }

    /** Collection's query. */
    public static class CollectionQuery extends Query<CollectionQuery> {
        public CollectionQuery(StringBuilder a) { super(a); b("id"); }
        /** Read by h2_2.n(); after is the cursor of the page before, or null. */
        public CollectionQuery products(int first, String after, Def<w7_2> def) { return connection("products", args("first", first, "after", after), w7_2::new, def); }
    }

    public static class OrderConnection extends Connection {
    }

    public static class Order extends Response implements j6_2 {
        public OrderLineItemConnection p() { return (OrderLineItemConnection) e("lineItems"); }
    }

    public static class OrderQuery extends Query<OrderQuery> {
        public OrderQuery(StringBuilder a) { super(a); b("id"); }
        public OrderQuery lineItems(int first, Def<OrderLineItemQuery> def) { return connection("lineItems", args("first", first), OrderLineItemQuery::new, def); }
    }

    public static class OrderLineItemConnection extends Connection {
    }

    /** Also e("title"). */
    public static class OrderLineItem extends Response {
        public Response q() { return (Response) e("variant"); }
    }

    public static class OrderLineItemQuery extends Query<OrderLineItemQuery> {
        public OrderLineItemQuery(StringBuilder a) { super(a); }
        public OrderLineItemQuery variant(Def<c8_2> def) { return field("variant", null, c8_2::new, def); }
    }

    public static class CheckoutLineItemInput extends w1_2 {
        public CheckoutLineItemInput(int quantity, ID variantId) { super(quantity, variantId); }
    }

    /** Only the fields the app sets: n is buyerIdentity, h is lineItems. */
    public static class CheckoutCreateInput extends InputObject {
        public StringEncoder<CheckoutBuyerIdentityInput> n;
        public StringEncoder<List<CheckoutLineItemInput>> h;
        public b_2.l5_2 shippingAddress;

        @Override
        public void a(StringBuilder sb) { i(sb, "buyerIdentity", n, "lineItems", h, "shippingAddress", shippingAddress); }
    }

    public static class CheckoutBuyerIdentityInput extends InputObject {
        public final CountryCode countryCode;

        public CheckoutBuyerIdentityInput(CountryCode countryCode) { this.countryCode = countryCode; }

        @Override
        public void a(StringBuilder sb) { i(sb, "countryCode", countryCode); }
    }

    /** A two-letter country code, e.g. US. */
    public static class CountryCode extends Query.EnumValue implements r2_2 {
        public CountryCode(String code) { super(code); }

        /**
         * Takes any string unchecked, whereas the SDK's CountryCode is an enum whose fromGraphQl
         * gives UNKNOWN_VALUE for a code it does not know and null for null.
         */
        public static CountryCode fromGraphQl(String code) { return new CountryCode(code); }
    }
}
