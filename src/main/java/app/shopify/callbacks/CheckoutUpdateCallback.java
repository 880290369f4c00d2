/*
 * Handles checkout responses as a Kotlin lambda whose mode picks the work. Modes 0 and 2 only hop
 * to the main thread, posting a CheckoutResponseRunnable with selector 0 or 1. Mode 1 reads a
 * checkoutLineItemsReplace result and any other mode reads a checkoutCreate result. Both store the
 * returned checkout in shared application state, refresh the discount flag and report true; every
 * error path reports the request through ErrorReporter and reports false.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.matkit.MatkitApplication;

import java.util.List;

public final class CheckoutUpdateCallback implements kotlin.jvm.functions.Function1 {

    /**
     * 0 and 2 post to the main thread, 1 handles a line item update, and anything else handles
     * checkout creation.
     */
    public final int mode;
    public final ResultCallback callback;
    public final com.shopify.buy3.b_2.h6_2 builder;

    @Override
    public Object invoke(Object o1) {
        switch (this.mode){
            case 0:{
                ResultCallback callback = this.callback;
                com.shopify.buy3.b_2.h6_2 builder = this.builder;
                n8.b_2 response = (n8.b_2)o1;
                new Handler(Looper.getMainLooper()).post(new CheckoutResponseRunnable(response, callback, builder, 0));
            }
            break;
            case 1:{
                com.shopify.buy3.b_2.h6_2 builder = this.builder;
                ResultCallback callback = this.callback;
                n8.b_2 response = (n8.b_2)o1;
                if(response instanceof n8.b_2.b_3){
                    try {
                        // When the result's a flag is set, the request is reported and false is
                        // returned with no message, before any data is read.
                        if (((n8.b_2.b_3) response).a.a) {
                            ErrorReporter.report(builder, response, "Shopify", "updateLineItems", null);
                            callback.onResult(false);
                            return kotlin.Unit.INSTANCE;

                        }

                        // The variable holds true when userErrors is empty; any user error reaches
                        // the caller as the out-of-stock basket message.
                        boolean userErrors = ((List) ((com.shopify.buy3.b_2.a2_2) ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) response).a.b).e("checkoutLineItemsReplace")).e("userErrors")).isEmpty();
                        if (!userErrors) {
                            ErrorReporter.report(builder, response, "Shopify", "updateLineItems", null);
                            callback.onResult(false, MatkitApplication.instance.getResources().getString(base.R.string.basket_out_of_stock_content));
                            return kotlin.Unit.INSTANCE;
                        }

                        com.shopify.buy3.b_2.x0_2 checkout = (com.shopify.buy3.b_2.x0_2) ((com.shopify.buy3.b_2.a2_2) ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) response).a.b).e("checkoutLineItemsReplace")).e("checkout");
                        // The new checkout replaces the shared one before the discount check, so
                        // updateDiscountFlags reads the fresh object; with no entries in q().n(),
                        // discountApplied is cleared.
                        MatkitApplication.instance.checkout = checkout;
                        if (MatkitApplication.instance.checkout.q().n() != null && MatkitApplication.instance.checkout.q().n().size() > 0) {
                            ShopQueries.updateDiscountFlags(MatkitApplication.instance.checkout);
                        } else {
                            MatkitApplication.instance.discountApplied = false;
                        }

                        callback.onResult(true);
                    } catch (Exception e) {
                        ErrorReporter.report(builder, response, "Shopify", "updateLineItems", null);
                        callback.onResult(false);
                    }
                }else{
                    ErrorReporter.report(builder, response, "Shopify", "updateLineItems", null);
                    callback.onResult(false);
                }
            }
                break;
            case 2:{
                ResultCallback callback = this.callback;
                com.shopify.buy3.b_2.h6_2 builder = this.builder;
                n8.b_2 response = (n8.b_2)o1;
                new Handler(Looper.getMainLooper()).post(new CheckoutResponseRunnable(response, callback, builder, 1));
            }
                break;
            default: {
                com.shopify.buy3.b_2.h6_2 builder = this.builder;
                ResultCallback callback = this.callback;
                n8.b_2 response = (n8.b_2)o1;
                if(response instanceof n8.b_2.b_3){
                    try {
                        if (((n8.b_2.b_3) response).a.a) {
                            ErrorReporter.report(builder, response, "Shopify", "createCheckout", null);
                            // Unlike mode 1, the first entry of the result's c list supplies a
                            // message; an empty list throws here and lands in the catch below.
                            callback.onResult(false, ((n8.b_2.b_3) response).a.c.get(0).a);
                            return kotlin.Unit.INSTANCE;

                        }
                        // checkoutCreate reports its problems under checkoutUserErrors rather than
                        // userErrors; any entry is shown as the out-of-stock message.
                        boolean userErrors = ((List) ((com.shopify.buy3.b_2.g1_2) ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) response).a.b).e("checkoutCreate")).e("checkoutUserErrors")).isEmpty();
                        if (!userErrors) {
                            ErrorReporter.report(builder, response, "Shopify", "createCheckout", null);
                            callback.onResult(false, MatkitApplication.instance.getResources().getString(base.R.string.basket_out_of_stock_content));
                            return kotlin.Unit.INSTANCE;

                        }

                        com.shopify.buy3.b_2.x0_2 checkout = (com.shopify.buy3.b_2.x0_2) ((com.shopify.buy3.b_2.g1_2) ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) response).a.b).e("checkoutCreate")).e("checkout");

                        // The creation is logged with the decoded checkout id, the count of
                        // r().n() entries and two values taken from z(), before the checkout is
                        // stored.
                        com.matkit.base.util.UserPrefs.getInstance().logCheckoutCreated(com.matkit.base.util.AppUtils.decodeId(checkout.getId()), checkout.r().n().size(), checkout.z().o().toString(), com.matkit.base.util.AppUtils.formatCurrency(checkout.z().n()));
                        MatkitApplication.instance.checkout = checkout;
                        if (MatkitApplication.instance.checkout.q().n() != null && MatkitApplication.instance.checkout.q().n().size() > 0) {
                            ShopQueries.updateDiscountFlags(MatkitApplication.instance.checkout);
                        } else {
                            MatkitApplication.instance.discountApplied = false;
                        }

                        callback.onResult(true);
                    } catch (Exception e) {
                        ErrorReporter.report(builder, response, "Shopify", "createCheckout", null);
                        // Here the exception message is passed on to the caller.
                        callback.onResult(false, e.getMessage());
                    }
                }else{
                    ErrorReporter.report(builder, response, "Shopify", "createCheckout", null);

                    // A response that is not n8.b_2.b_3 is cast to n8.b_2.a_2, and its wrapped
                    // exception's message goes to the caller.
                    callback.onResult(false, ((n8.b_2.a_2) response).a.getMessage());
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public CheckoutUpdateCallback(ResultCallback callback, com.shopify.buy3.b_2.h6_2 builder, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.builder = builder;
    }

    /**
     * Takes the same values as the other constructor in a different order; both fill all three
     * fields.
     */
    public CheckoutUpdateCallback(com.shopify.buy3.b_2.h6_2 builder, ResultCallback callback, int mode) {
        this.mode = mode;
        this.builder = builder;
        this.callback = callback;
    }
}
