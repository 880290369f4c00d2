/*
 * Moves an address mutation result onto the UI thread as a ShippingResultRunnable, translating its
 * own type into the runnable's.
 */
package app.callbacks2;

import com.matkit.base.fragment.CommonShippingFragment;

import app.shopify.callbacks.FlagResultCallback;

import model.UserAccount;

/**
 * Callback that receives shipping mutation results and dispatches them to the UI thread.
 */
public final class ShippingUiCallback implements FlagResultCallback {

    public final CommonShippingFragment fragment;
    public final UserAccount account;
    /**
     * Maps to ShippingResultRunnable types as 0 to 0, 1 to 1, 2 to 3, and any other value to 2.
     * For example, ShippingSearchRunnable's type 3 ends in type 2, which clears the return target
     * and records an updated address.
     */
    public final int type;

    public ShippingUiCallback(CommonShippingFragment commonShippingFragment, UserAccount userAccount, int type) {
        this.type = type;
        fragment = commonShippingFragment;
        account = userAccount;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        // A fragment detached before the result arrives has no activity to show it on.
        if (fragment.getActivity() == null) {
            return;
        }
        switch (type) {
            case 0:
                CommonShippingFragment commonShippingFragment = fragment;
                UserAccount userAccount = account;
                // The account is passed along so the runnable can derive the customer id it
                // records in UserPrefs.
                commonShippingFragment.getActivity().runOnUiThread(new ShippingResultRunnable(commonShippingFragment, success, userAccount, results, 0));
                return;
            case 1:
                CommonShippingFragment commonShippingFragment1 = fragment;
                UserAccount userAccount1 = account;
                commonShippingFragment1.getActivity().runOnUiThread(new ShippingResultRunnable(commonShippingFragment1, success, userAccount1, results, 1));
                return;
            case 2:
                CommonShippingFragment commonShippingFragment2 = fragment;
                UserAccount userAccount2 = account;
                commonShippingFragment2.getActivity().runOnUiThread(new ShippingResultRunnable(commonShippingFragment2, success, userAccount2, results, 3));
                return;
            default:
                CommonShippingFragment commonShippingFragment3 = fragment;
                UserAccount userAccount3 = account;
                commonShippingFragment3.getActivity().runOnUiThread(new ShippingResultRunnable(commonShippingFragment3, success, userAccount3, results, 2));
        }
    }
}
