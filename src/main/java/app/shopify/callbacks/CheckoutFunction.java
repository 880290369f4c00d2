package app.shopify.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.R;
import app.functions.ResultFunction;
import app.graph.GraphError;
import app.graph.ResponseObject;
import app.graph.StringWrapper;
import app.network.GraphResult;
import app.values.NoValue;

import com.shopify.buy3.b_2.e7_2;
import com.shopify.buy3.b_2.f8_2;
import com.shopify.buy3.b_2.g8_2;

/**
 * Three handlers share one class, and kind decides how callback and value are cast. The third
 * constructor sets 2, but any value other than 0 or 1 takes the default branch.
 */
public final class CheckoutFunction implements ResultFunction {

    // 0: shipping rates, 1: order payment, otherwise: forwards the result to the checkout step
    public final int kind;
    public final Object callback;
    public final Object value;

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                FlagResultCallback callback = (FlagResultCallback) this.callback;
                Context context = (Context) this.value;
                GraphResult res = (GraphResult) input;
                if (res instanceof GraphResult.Success) {
                    try {
                        // Only the first GraphQL error's message reaches the callback. Unlike the
                        // product handlers, errors are never ignored here.
                        if (((GraphResult.Success) res).response.hasErrors) {
                            ErrorReporter.report(ShopQueries.buildCheckoutQuery(), res, "Shopify", "availableShippingRates", null);
                            callback.onComplete(false, ((GraphError) ((GraphResult.Success) res).response.errors.get(0)).message);
                        } else {
                            ResponseObject typed = ((GraphResult.Success) res).response.data;
                            // updateDiscountFlags runs before the shipping check, so flags are
                            // updated even when no rates come back.
                            com.shopify.buy3.b_2.x0_2 checkout = (com.shopify.buy3.b_2.x0_2) ((f8_2) typed).q();
                            ShopQueries.updateDiscountFlags(checkout);
                            // A null or empty rate list fails with the localized no-shipping
                            // message rather than succeeding with nothing.
                            if (checkout.o() != null && !checkout.o().n().isEmpty()) {
                                callback.onComplete(true, checkout.o().n());
                            } else {
                                ErrorReporter.report(ShopQueries.buildCheckoutQuery(), res, "Shopify", "availableShippingRates", null);
                                callback.onComplete(false, context.getString(R.string.application_alert_message_checkout_no_shipping));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the response is reported and fails without a
                        // message.
                        ErrorReporter.report(ShopQueries.buildCheckoutQuery(), res, "Shopify", "availableShippingRates", null);
                        callback.onComplete(false);
                    }
                } else {
                    ErrorReporter.report(ShopQueries.buildCheckoutQuery(), res, "Shopify", "availableShippingRates", null);
                    // A failure result passes its exception message on.
                    callback.onComplete(false, ((GraphResult.Failure) res).error.getMessage());
                }
                return NoValue.INSTANCE;
            }
            case 1: {
                StringWrapper stringWrapper = (StringWrapper) this.value;
                FlagResultCallback flagResultCallback = (FlagResultCallback) this.callback;
                GraphResult res2 = (GraphResult) input;
                if (res2 instanceof GraphResult.Success) {
                    try {
                        if (((GraphResult.Success) res2).response.hasErrors) {
                            ErrorReporter.report(ShopQueries.buildProductQuery(stringWrapper), res2, "Shopify", "completeOrderPayment", null);
                            flagResultCallback.onComplete(false, ((GraphError) ((GraphResult.Success) res2).response.errors.get(0)).message);
                        } else {
                            ResponseObject typed2 = ((GraphResult.Success) res2).response.data;
                            e7_2 checkout2 = (e7_2) ((f8_2) typed2).q();
                            // A non-empty errorMessage fails the payment even without GraphQL
                            // errors. Null or an empty string counts as success.
                            String errorMessage = (String) checkout2.get("errorMessage");
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ErrorReporter.report(ShopQueries.buildProductQuery(stringWrapper), res2, "Shopify", "completeOrderPayment", null);
                                flagResultCallback.onComplete(false, (String) checkout2.get("errorMessage"));
                            } else {
                                flagResultCallback.onComplete(true);
                            }
                        }
                    } catch (Exception e2) {
                        ErrorReporter.report(ShopQueries.buildProductQuery(stringWrapper), res2, "Shopify", "completeOrderPayment", null);
                        flagResultCallback.onComplete(false);
                    }
                } else {
                    ErrorReporter.report(ShopQueries.buildProductQuery(stringWrapper), res2, "Shopify", "completeOrderPayment", null);
                    flagResultCallback.onComplete(false, ((GraphResult.Failure) res2).error.getMessage());
                }
                return NoValue.INSTANCE;
            }
            default: {
                CheckoutStepController step = (CheckoutStepController) this.callback;
                g8_2 store = (g8_2) this.value;
                GraphResult result = (GraphResult) input;
                // Posted to the main looper so the checkout step handles the result on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(new com.facebook.login.b_2(step, result, store));
                return NoValue.INSTANCE;
            }
        }
    }

    public CheckoutFunction(FlagResultCallback flagResultCallback, Context context) {
        this.kind = 0;
        this.callback = flagResultCallback;
        this.value = context;
    }

    public CheckoutFunction(StringWrapper stringWrapper, FlagResultCallback flagResultCallback) {
        this.kind = 1;
        this.value = stringWrapper;
        this.callback = flagResultCallback;
    }

    public CheckoutFunction(CheckoutStepController checkoutStepController, g8_2 store) {
        this.kind = 2;
        this.callback = checkoutStepController;
        this.value = store;
    }
}
