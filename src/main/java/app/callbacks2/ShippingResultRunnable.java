/*
 * Finishes an address mutation on the UI thread. Each of the four types turns the account id into
 * a customer id for UserPrefs, sets the checkout activity's return target and stores the returned
 * checkout. It then goes back, posts a shipping event or refetches the checkout. A failed result
 * posts ShippingErrorRunnable with a code per type. Types 0 and 3 record a created address and
 * also store the checkout in CartManager, while types 1 and 2 record an updated one. Types 0 and 1
 * set the return target to MY_ACCOUNT, and types 2 and 3 clear it.
 */
package app.callbacks2;

import android.text.TextUtils;

import com.matkit.MatkitApplication;
import com.matkit.base.activity.CommonCheckoutActivity;
import com.matkit.base.fragment.CommonShippingFragment;
import com.matkit.base.util.AppUtils;
import com.matkit.base.util.CartManager;
import com.matkit.base.util.UserPrefs;
import com.shopify.buy3.b_2.i5_2;
import com.shopify.graphql.support.ID;

import app.shopify.callbacks.ShopQueries;

import args.ArgPair;

import model.UserAccount;

import events.ShippingEvent;

/**
 * Runnable that processes shipping/address mutation results on the UI thread, including showing
 * errors and navigating back after success.
 */
public final class ShippingResultRunnable implements Runnable {

    public final CommonShippingFragment fragment;
    public final boolean success;
    public final UserAccount account;
    /**
     * On success, results[0] must hold the checkout. On failure, the array goes unchanged to
     * ShippingErrorRunnable.
     */
    public final Object[] results;
    /**
     * Holds 0 through 3. The default branch serves type 3, which is what ShippingUiCallback sends
     * for its own type 2.
     */
    public final int type;

    public ShippingResultRunnable(CommonShippingFragment commonShippingFragment, boolean success,
                                  UserAccount userAccount, Object[] results, int type) {
        this.type = type;
        fragment = commonShippingFragment;
        this.success = success;
        account = userAccount;
        this.results = results;
    }

    @Override
    public void run() {
        String customerId;
        switch (type) {
            case 0:
                CommonShippingFragment commonShippingFragment = fragment;
                boolean succeeded = success;
                UserAccount userAccount = account;
                Object[] payload = results;
                if (succeeded) {
                    // An account without an id records an empty customer id. Otherwise the id is
                    // decoded with AppUtils.decodeId and turned into a string.
                    if (!TextUtils.isEmpty(userAccount.getId())) {
                        customerId =
                                String.valueOf(AppUtils.decodeId(new ID(userAccount.getId())));
                    } else {
                        customerId = "";
                    }
                    UserPrefs.getInstance().onAddressCreated(customerId);
                    CartManager.getInstance().setCheckout((i5_2) payload[0]);
                    commonShippingFragment.checkoutActivity.returnTarget = "MY_ACCOUNT";
                    // Tested before the assignments below, so it reflects whether the app had a
                    // checkout before this result. All three paths store the new checkout.
                    if (MatkitApplication.instance.checkout == null) {
                        // The host activity must be a CommonCheckoutActivity for this cast.
                        // returnOnSave decides between going back and staying with a shipping
                        // event.
                        if (((CommonCheckoutActivity) commonShippingFragment.getActivity()).returnOnSave) {
                            MatkitApplication.instance.checkout = (i5_2) payload[0];
                            commonShippingFragment.checkoutActivity.onBackPressed();
                        } else {
                            MatkitApplication.instance.checkout = (i5_2) payload[0];
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ShippingEvent("shipping"));
                        }
                    } else {
                        MatkitApplication.instance.checkout = (i5_2) payload[0];
                        commonShippingFragment.checkoutActivity.onBackPressed();
                    }
                } else if (commonShippingFragment.getActivity() != null) {
                    // This runnable already runs on the UI thread, where runOnUiThread runs the
                    // error runnable at once. The error is dropped when the fragment is detached.
                    commonShippingFragment.getActivity().runOnUiThread(new ShippingErrorRunnable(commonShippingFragment, payload, 3));
                }
                return;
            case 1:
                CommonShippingFragment commonShippingFragment2 = fragment;
                boolean succeeded2 = success;
                UserAccount account2 = account;
                Object[] payload2 = results;
                if (succeeded2) {
                    String customerId2;
                    if (!TextUtils.isEmpty(account2.getId())) {
                        customerId2 = String.valueOf(AppUtils.decodeId(new ID(account2.getId())));
                    } else {
                        customerId2 = "";
                    }
                    UserPrefs.getInstance().onAddressUpdated(customerId2);
                    // Unlike type 0, this path does not touch CartManager and goes back whenever
                    // the fragment is attached, with no shipping event.
                    commonShippingFragment2.checkoutActivity.returnTarget = "MY_ACCOUNT";
                    i5_2 checkout = (i5_2) payload2[0];
                    commonShippingFragment2.checkout = checkout;
                    MatkitApplication.instance.checkout = checkout;
                    if (commonShippingFragment2.getActivity() != null) {
                        commonShippingFragment2.getActivity().onBackPressed();
                    }
                } else if (commonShippingFragment2.getActivity() != null) {
                    commonShippingFragment2.getActivity().runOnUiThread(new ShippingErrorRunnable(commonShippingFragment2, payload2, 4));
                }
                return;
            case 2:
                CommonShippingFragment commonShippingFragment3 = fragment;
                boolean succeeded3 = success;
                UserAccount account3 = account;
                Object[] payload3 = results;
                if (succeeded3) {
                    String customerId3;
                    if (!TextUtils.isEmpty(account3.getId())) {
                        customerId3 = String.valueOf(AppUtils.decodeId(new ID(account3.getId())));
                    } else {
                        customerId3 = "";
                    }
                    UserPrefs.getInstance().onAddressUpdated(customerId3);
                    // Otherwise the same as type 1, except the return target is cleared and the
                    // error code is 8.
                    commonShippingFragment3.checkoutActivity.returnTarget = "";
                    i5_2 checkout2 = (i5_2) payload3[0];
                    commonShippingFragment3.checkout = checkout2;
                    MatkitApplication.instance.checkout = checkout2;
                    if (commonShippingFragment3.getActivity() != null) {
                        commonShippingFragment3.getActivity().onBackPressed();
                    }
                } else if (commonShippingFragment3.getActivity() != null) {
                    commonShippingFragment3.getActivity().runOnUiThread(new ShippingErrorRunnable(commonShippingFragment3, payload3, 8));
                }
                return;
            default:
                CommonShippingFragment commonShippingFragment4 = fragment;
                boolean succeeded4 = success;
                UserAccount account4 = account;
                Object[] payload4 = results;
                if (succeeded4) {
                    String customerId4;
                    if (!TextUtils.isEmpty(account4.getId())) {
                        customerId4 = String.valueOf(AppUtils.decodeId(new ID(account4.getId())));
                    } else {
                        customerId4 = "";
                    }
                    UserPrefs.getInstance().onAddressCreated(customerId4);
                    CartManager.getInstance().setCheckout((i5_2) payload4[0]);
                    commonShippingFragment4.checkoutActivity.returnTarget = "";
                    // Without an earlier checkout, the new one is stored and a shipping event is
                    // posted. With one, the app checkout is not replaced here, and
                    // fetchCheckoutById receives the fragment and payload instead.
                    if (MatkitApplication.instance.checkout == null) {
                        MatkitApplication.instance.checkout = (i5_2) payload4[0];
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShippingEvent("shipping"));
                    } else {
                        ShopQueries.fetchCheckoutById((i5_2) payload4[0], new ArgPair(commonShippingFragment4, payload4));
                    }
                } else if (commonShippingFragment4.getActivity() != null) {
                    // Error code 9; codes 3, 4 and 8 belong to types 0, 1 and 2.
                    commonShippingFragment4.getActivity().runOnUiThread(new ShippingErrorRunnable(commonShippingFragment4, payload4, 9));
                }
        }
    }
}
