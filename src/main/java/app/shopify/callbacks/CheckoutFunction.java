/*
 * Routes a result passed to invoke to one of three handlers, picked by kind, which each
 * constructor fixes. Kinds 0 and 1 inspect an n8.b_2 result and answer a FlagResultCallback with a
 * true or false flag, plus a message where one is found. Every failure path in those kinds first
 * passes the result to ErrorReporter.report. Kind 2 hands the result to a MainThreadReplyTask
 * posted on the main looper. The callback and value fields are untyped and hold different objects
 * per kind, so each branch casts them back to the types its constructor stored.
 */
package app.shopify.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.R;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.shopify.buy3.b_2.e7_2;
import com.shopify.buy3.b_2.f8_2;
import com.shopify.buy3.b_2.g8_2;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;

public final class CheckoutFunction implements Function1 {

    // 0: shipping rates, 1: order payment, otherwise: forwards the result to the checkout step
    public final int kind;
    /**
     * Holds a FlagResultCallback for kinds 0 and 1, and a CheckoutStepController for kind 2.
     */
    public final Object callback;
    /**
     * Holds a Context for kind 0, used only to read the no-shipping message. Holds an ID for kind
     * 1, used to build the query passed to ErrorReporter, and a g8_2 for kind 2.
     */
    public final Object value;

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                FlagResultCallback callback = (FlagResultCallback) this.callback;
                Context context = (Context) this.value;
                n8.b_2 res = (n8.b_2) input;
                if (res instanceof n8.b_2.b_3) {
                    try {
                        // When the a.a flag is set, the first entry of the c list supplies the
                        // message. If c is empty, get(0) throws and the catch below answers with a
                        // plain false.
                        if (((n8.b_2.b_3) res).a.a) {
                            ErrorReporter.report(ShopQueries.buildCheckoutQuery(), res, "Shopify", "availableShippingRates", null);
                            callback.onResult(false, ((n8.b_2.b_3) res).a.c.get(0).a);
                        } else {
                            AbstractResponse typed = ((n8.b_2.b_3) res).a.b;
                            com.shopify.buy3.b_2.x0_2 checkout = (com.shopify.buy3.b_2.x0_2) ((f8_2) typed).q();
                            ShopQueries.updateDiscountFlags(checkout);
                            // Success needs both a non-null o() and a non-empty o().n(). Otherwise
                            // the caller gets false with the localized no-shipping string read
                            // from the Context.
                            if (checkout.o() != null && !checkout.o().n().isEmpty()) {
                                callback.onResult(true, checkout.o().n());
                            } else {
                                ErrorReporter.report(ShopQueries.buildCheckoutQuery(), res, "Shopify", "availableShippingRates", null);
                                callback.onResult(false, context.getString(R.string.application_alert_message_checkout_no_shipping));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing, including a failed cast, ends as false with
                        // no message.
                        ErrorReporter.report(ShopQueries.buildCheckoutQuery(), res, "Shopify", "availableShippingRates", null);
                        callback.onResult(false);
                    }
                } else {
                    // This branch takes every result that is not an n8.b_2.b_3 to be an
                    // n8.b_2.a_2, and forwards its exception message.
                    ErrorReporter.report(ShopQueries.buildCheckoutQuery(), res, "Shopify", "availableShippingRates", null);
                    callback.onResult(false, ((n8.b_2.a_2) res).a.getMessage());
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ID stringWrapper = (ID) this.value;
                FlagResultCallback flagResultCallback = (FlagResultCallback) this.callback;
                n8.b_2 res2 = (n8.b_2) input;
                if (res2 instanceof n8.b_2.b_3) {
                    try {
                        // Unlike the shipping branch, the ID is used here to build the query that
                        // is sent with each report.
                        if (((n8.b_2.b_3) res2).a.a) {
                            ErrorReporter.report(ShopQueries.buildProductQuery(stringWrapper), res2, "Shopify", "completeOrderPayment", null);
                            flagResultCallback.onResult(false, ((n8.b_2.b_3) res2).a.c.get(0).a);
                        } else {
                            AbstractResponse typed2 = ((n8.b_2.b_3) res2).a.b;
                            e7_2 checkout2 = (e7_2) ((f8_2) typed2).q();
                            String errorMessage = (String) checkout2.e("errorMessage");
                            // TextUtils.isEmpty treats null and "" alike, so a missing
                            // errorMessage value also ends in onResult(true).
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ErrorReporter.report(ShopQueries.buildProductQuery(stringWrapper), res2, "Shopify", "completeOrderPayment", null);
                                flagResultCallback.onResult(false, (String) checkout2.e("errorMessage"));
                            } else {
                                flagResultCallback.onResult(true);
                            }
                        }
                    } catch (Exception e2) {
                        ErrorReporter.report(ShopQueries.buildProductQuery(stringWrapper), res2, "Shopify", "completeOrderPayment", null);
                        flagResultCallback.onResult(false);
                    }
                } else {
                    ErrorReporter.report(ShopQueries.buildProductQuery(stringWrapper), res2, "Shopify", "completeOrderPayment", null);
                    flagResultCallback.onResult(false, ((n8.b_2.a_2) res2).a.getMessage());
                }
                return Unit.INSTANCE;
            }
            default: {
                CheckoutStepController step = (CheckoutStepController) this.callback;
                g8_2 store = (g8_2) this.value;
                n8.b_2 result = (n8.b_2) input;
                // invoke returns at once, and the task runs later on the main thread's message
                // queue with the step, result and store.
                new Handler(Looper.getMainLooper()).post(new MainThreadReplyTask(step, result, store));
                return Unit.INSTANCE;
            }
        }
    }

    public CheckoutFunction(FlagResultCallback flagResultCallback, Context context) {
        this.kind = 0;
        this.callback = flagResultCallback;
        this.value = context;
    }

    public CheckoutFunction(ID stringWrapper, FlagResultCallback flagResultCallback) {
        this.kind = 1;
        this.value = stringWrapper;
        this.callback = flagResultCallback;
    }

    /**
     * Only this constructor sets kind 2, so it is the only one that reaches the default branch.
     */
    public CheckoutFunction(CheckoutStepController checkoutStepController, g8_2 store) {
        this.kind = 2;
        this.callback = checkoutStepController;
        this.value = store;
    }
}
