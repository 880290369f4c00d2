/*
 * Handles two checkout results from the shipping step. Type 0 stores the returned checkout. It
 * then either polls the rates for a logged-in user, or updates the guest session and signals
 * completion. Any other type only reports progress and signals completion. Failures go to
 * ShippingErrorRunnable with code 2 or 10, shown on the UI thread.
 */
package app.callbacks2;

import com.matkit.MatkitApplication;
import com.matkit.base.fragment.CommonShippingFragment;
import com.matkit.base.util.CartManager;
import com.shopify.buy3.b_2.i5_2;

import app.shopify.callbacks.FlagResultCallback;
import app.shopify.callbacks.ShopQueries;

import events.ShippingEvent;

/**
 * Callback that evaluates whether shipping completion succeeded and then routes into the next step
 * or emits completion state.
 */
public final class ShippingCompleteCallback implements FlagResultCallback {

    public final CommonShippingFragment fragment;
    public final int type;

    public ShippingCompleteCallback(CommonShippingFragment commonShippingFragment, int type) {
        this.type = type;
        fragment = commonShippingFragment;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (type) {
            case 0:
                CommonShippingFragment commonShippingFragment = fragment;
                if (success) {
                    // Stored in CartManager for both logged-in users and guests, before the
                    // branch.
                    CartManager.getInstance().setCheckout((i5_2) results[0]);
                    // Logged-in users poll the checkout's shipping rates, and the
                    // result goes to ShippingCountriesCallback type 2, which applies the first
                    // rate. Guests update the session checkout directly.
                    if (commonShippingFragment.isLoggedIn()) {
                        ShopQueries.buildCheckoutQuery();
                        ShopQueries.fetchRootQuery(commonShippingFragment.getActivity(), new ShippingCountriesCallback(commonShippingFragment, 2));
                    } else {
                        MatkitApplication.instance.checkoutSession.update((i5_2) results[0]);
                        if (commonShippingFragment.getActivity() != null) {
                            commonShippingFragment.getActivity().runOnUiThread(new ShippingProgressRunnable(commonShippingFragment, 4));
                        }
                        // Posted from the callback's own thread, even when the fragment has no
                        // activity.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShippingEvent("shipping"));
                    }
                } else if (commonShippingFragment.checkoutActivity != null) {
                    // The failure path uses checkoutActivity rather than getActivity, so a null
                    // checkoutActivity drops the error.
                    commonShippingFragment.checkoutActivity.runOnUiThread(new ShippingErrorRunnable(commonShippingFragment, results, 2));
                }
                return;
            default:
                CommonShippingFragment commonShippingFragment2 = fragment;
                if (success) {
                    if (commonShippingFragment2.getActivity() != null) {
                        // State 8 here, where type 0's guest path uses state 4.
                        commonShippingFragment2.getActivity().runOnUiThread(new ShippingProgressRunnable(commonShippingFragment2, 8));
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ShippingEvent("shipping"));
                } else if (commonShippingFragment2.getActivity() != null) {
                    // A detached fragment drops the error without any message.
                    commonShippingFragment2.getActivity().runOnUiThread(new ShippingErrorRunnable(commonShippingFragment2, results, 10));
                }
        }
    }
}
