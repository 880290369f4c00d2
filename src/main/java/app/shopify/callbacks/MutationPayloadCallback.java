/*
 * Function1 given a storefront reply, which outcome() first reduces to a pair of success flag and
 * value. A failure is reported to ErrorReporter on the Shopify channel under the name endpoint()
 * gives the kind, and the callback then gets false. On success, kind 0 writes the signed-in
 * customer to the default Realm, and the checkout kinds replace the application's checkout and may
 * update its discount flags. Every success ends with the callback getting true.
 */
package app.shopify.callbacks;

import app.callbacks.RealmUserHelper;

import com.matkit.MatkitApplication;
import com.shopify.buy3.b_2.x0_2;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Query;

import io.realm.Realm;
import model.UserAccount;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The reply of a storefront mutation whose payload carries user errors, for the call kind that sent
 * it: 0 customerAccessTokenCreate (the customer who signed in is stored with the token), 1
 * customerDefaultAddressUpdate, 4 customerUpdate, and calls on the current checkout, whose returned
 * checkout becomes the app's: 3 a re-sent checkout mutation, 7 checkoutShippingLineUpdate, 9
 * checkoutDiscountCodeApplyV2, 14 checkoutEmailUpdateV2. 10 and 11 are mutations the callers build;
 * their checkout or address goes back to them. 12 (the shop) and 13 (a node) are queries, whose one
 * field is read as a payload. The callback gets true with what the payload returned (checkout,
 * address, customer or access token, else the payload), else false with the first error message.
 */
public final class MutationPayloadCallback implements Function1 {
    public final Query query;
    public final FlagResultCallback callback;
    /**
     * Kinds with no case in invoke, such as 1, 4 and 10 to 13, have no extra step and go straight
     * to the true callback.
     */
    public final int kind;
    /** Kind 0: the e-mail that signs in. */
    public final String email;

    public MutationPayloadCallback(Query query, FlagResultCallback callback, int kind) {
        this(query, callback, kind, null);
    }

    /**
     * email matters only for kind 0, and there it must be non-null whenever a customer is already
     * stored, because invoke calls email.equals.
     */
    public MutationPayloadCallback(Query query, FlagResultCallback callback, int kind, String email) {
        this.query = query;
        this.callback = callback;
        this.kind = kind;
        this.email = email;
    }

    @Override
    public Object invoke(Object value) {
        n8.b_2 result = (n8.b_2) value;
        Object[] outcome = outcome(result);
        // outcome[0] is always a Boolean, and on failure outcome[1] is the message, which is null
        // when the reply held no payload.
        if (!(Boolean) outcome[0]) {
            ErrorReporter.report(query, result, "Shopify", endpoint(), null);
            callback.onResult(false, outcome[1]);
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 0:
                Realm realm = Realm.getDefaultInstance();
                UserAccount customer = RealmUserHelper.getCustomer(realm);
                // the stored customer is the one who signed in; another one's row goes
                if (customer == null || !email.equals(customer.email)) {
                    realm.delete(UserAccount.class);
                    customer = new UserAccount();
                    customer.email = email;
                }
                // Here outcome[1] is the customerAccessToken object, since outcome() returns it
                // only when checkout, customerAddress and customer are absent.
                customer.accessToken = (String) ((AbstractResponse) outcome[1]).e("accessToken");
                realm.insertOrUpdate(customer);
                callback.onResult(true, customer.accessToken);
                return Unit.INSTANCE;
            case 3:
            case 7:
            case 9:
            case 14:
                // When the payload has no checkout field, outcome() returns the payload itself, so
                // the app's checkout stays as it was and the payload is still sent as a success.
                if (!(outcome[1] instanceof x0_2)) {
                    break;
                }
                x0_2 checkout = (x0_2) outcome[1];
                MatkitApplication.instance.checkout = checkout;
                // Flags change only when q() is non-null and its n() list has entries.
                if (checkout.q() != null && !checkout.q().n().isEmpty()) {
                    // only a discount code applied here sets the flag; other calls leave it
                    MatkitApplication.instance.discountApplied |= kind == 9;
                    ShopQueries.updateDiscountFlags(checkout);
                }
                break;
            default:
                break;
        }
        callback.onResult(true, outcome[1]);
        return Unit.INSTANCE;
    }

    /**
     * These are the names used in error reports: kinds 3, 10 and 11, and any kind not listed,
     * report as updateCheckout.
     */
    String endpoint() {
        switch (kind) {
            case 0: return "createCustomerToken";
            case 1: return "updateDefaultAddress";
            case 4: return "updateCustomer";
            case 7: return "updateShippingLine";
            case 9: return "applyDiscountCode";
            case 12: return "getShop";
            case 13: return "getCheckout";
            case 14: return "updateEmail";
            default: return "updateCheckout";
        }
    }

    /**
     * How a mutation went: {true, what its payload returned} or {false, the message of the first
     * failure, GraphQL error or user error}. The payload is the mutation's one field.
     */
    static Object[] outcome(n8.b_2 result) {
        // Any result that is not b_3 is taken to be the a_2 failure variant, and its exception
        // message becomes the message.
        if (!(result instanceof n8.b_2.b_3)) {
            return new Object[]{false, ((n8.b_2.a_2) result).a.getMessage()};
        }
        n8.g_2 reply = ((n8.b_2.b_3) result).a;
        // When reply.a is set, the first entry of reply.c wins, even if data also came back.
        if (reply.a) {
            return new Object[]{false, reply.c.get(0).a};
        }
        // The payload is the first value the h map's iterator gives, so the query is expected to
        // have one top-level field.
        AbstractResponse payload = reply.b == null || reply.b.h.isEmpty() ? null : (AbstractResponse) reply.b.h.values().iterator().next();
        if (payload == null) {
            // With no data or an empty map the callback later gets false and a null message.
            return new Object[]{false, null};
        }
        // The first non-empty list wins: with an empty checkoutUserErrors and one
        // customerUserErrors entry, that entry's message is returned.
        for (String field : new String[]{"checkoutUserErrors", "customerUserErrors", "userErrors"}) {
            List errors = (List) payload.e(field);
            if (errors != null && !errors.isEmpty()) {
                return new Object[]{false, ((AbstractResponse) errors.get(0)).e("message")};
            }
        }
        // Fields are tried in this order, so a payload holding both checkout and customer returns
        // the checkout.
        for (String field : new String[]{"checkout", "customerAddress", "customer", "customerAccessToken"}) {
            if (payload.e(field) != null) {
                return new Object[]{true, payload.e(field)};
            }
        }
        // When none of these fields is present, as for query kinds, the payload itself is the
        // success value.
        return new Object[]{true, payload};
    }
}
