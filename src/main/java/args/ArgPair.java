/*
 * Carries the values for one of three requests and serves both as the mutation builder, g(), and
 * as the result callback, onResult. The public constructors fix kind and leave the fields of the
 * other kinds null. g() reads only kind 1's token and customer, or the checkout id and payment of
 * the other kinds. onResult reads only the fragment and payload of kind 2. On a successful refetch
 * the fetched checkout replaces the application's checkout, and a ShippingEvent ends the checkout
 * screen.
 */
package args;

import app.callbacks2.ShippingErrorRunnable;
import app.shopify.callbacks.ArticleFieldsBuilder;
import app.shopify.callbacks.FlagResultCallback;

import com.matkit.MatkitApplication;
import com.matkit.base.fragment.CommonShippingFragment;
import com.shopify.buy3.b_2.c2_2;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.i6_2;
import com.shopify.buy3.b_2.t3_2;
import com.shopify.buy3.b_2.u2_2;
import com.shopify.buy3.b_2.x0_2;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import events.ShippingEvent;

/**
 * Two captured values, by kind: 0 a checkout paid by credit card (checkoutCompleteWithCreditCardV2),
 * with the payment that CheckoutActionCallback hands on and whose id the payment poll asks for; 1
 * the customer's name and phone (customerUpdate), whose customer MutationPayloadCallback kind 4 hands to
 * ProfileCallback; 2 the shipping form whose new address was saved on a checkout, with that reply,
 * waiting for the checkout fetched again (ShopQueries.fetchCheckoutById): it becomes the app's
 * checkout and the shipping step ends, or the form shows error 9.
 */
public final class ArgPair implements i6_2, FlagResultCallback {
    public final int kind;
    public final ID checkoutId;
    public final u2_2 payment;
    public final String accessToken;
    public final t3_2 customer;
    public final CommonShippingFragment fragment;
    public final Object[] payload;

    public ArgPair(ID checkoutId, u2_2 payment) {
        this(0, checkoutId, payment, null, null, null, null);
    }

    public ArgPair(String accessToken, t3_2 customer) {
        this(1, null, null, accessToken, customer, null, null);
    }

    public ArgPair(CommonShippingFragment fragment, Object[] payload) {
        this(2, null, null, null, null, fragment, payload);
    }

    /**
     * Shared by the public constructors so every final field is assigned exactly once, with the
     * fields of the other kinds null.
     */
    ArgPair(int kind, ID checkoutId, u2_2 payment, String accessToken, t3_2 customer, CommonShippingFragment fragment,
            Object[] payload) {
        this.kind = kind;
        this.checkoutId = checkoutId;
        this.payment = payment;
        this.accessToken = accessToken;
        this.customer = customer;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public void g(h6_2 mutation) {
        switch (kind) {
            case 1:
                // Asks back for the customer's id, first and last name and phone, plus
                // customerUserErrors with the shared error fields.
                mutation.field("customerUpdate", Query.args("customerAccessToken", accessToken, "customer", customer), Query.Any::new,
                        payload -> payload.field("customer", null, Query.Any::new, c -> c.b("id").b("firstName").b("lastName").b("phone"))
                                .field("customerUserErrors", null, Query.Any::new, ArticleFieldsBuilder.ERRORS));
                return;
            default:
                // Every kind other than 1 builds this mutation. Besides the shared payload fields,
                // it selects the payment's id, ready and errorMessage, and the payment's checkout.
                mutation.checkoutCompleteWithCreditCardV2(checkoutId, payment, payload -> ArticleFieldsBuilder.PAYLOAD.a(payload
                        .field("payment", null, Query.Any::new, paid -> paid.b("id").b("ready").b("errorMessage")
                                .field("checkout", null, c2_2::new, c2_2::ready))));
        }
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (success) {
            // results[0] is cast to x0_2 and becomes the application's checkout before the event
            // is posted, so the event's handlers already see the refreshed checkout.
            // CommonCheckoutActivity reacts by finishing with RESULT_OK.
            MatkitApplication.instance.checkout = (x0_2) results[0];
            org.greenrobot.eventbus.EventBus.getDefault().post(new ShippingEvent("shipping"));
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShippingErrorRunnable(fragment, payload, 9));
        }
    }
}
