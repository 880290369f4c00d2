/*
 * Handles three shipping-step results, picked by type. Type 0 stores the countries the shop ships
 * to and shows them. Type 1 continues after a checkout update like ShippingCompleteCallback type
 * 0, but without storing the checkout in CartManager. Any other type applies the first address of
 * a returned list. For logged-in users, type 1 re-enters this class with type 2. Progress, country
 * and error runnables are queued on the fragment's activity.
 */
package app.callbacks2;

import com.matkit.MatkitApplication;
import com.matkit.base.fragment.CommonShippingFragment;
import com.shopify.buy3.b_2.e9_2;
import com.shopify.buy3.b_2.f9_2;
import com.shopify.buy3.b_2.i5_2;
import com.shopify.buy3.b_2.r2_2;

import app.shopify.callbacks.FlagResultCallback;
import app.shopify.callbacks.ShopQueries;

import events.ShippingEvent;

import java.util.Iterator;
import java.util.List;

/**
 * Callback that stores the shop's shipping countries, continues after a checkout update, or applies
 * the first looked-up address.
 */
public final class ShippingCountriesCallback implements FlagResultCallback {
    public final CommonShippingFragment fragment;
    public final int type;

    public ShippingCountriesCallback(CommonShippingFragment commonShippingFragment, int type) {
        this.type = type;
        fragment = commonShippingFragment;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (type) {
            case 0:
                CommonShippingFragment commonShippingFragment = fragment;
                // The whole branch, including the failure report, is skipped when the fragment is
                // detached.
                if (commonShippingFragment.getActivity() != null) {
                    // Queued before the result is examined, so progress state 1 is posted on
                    // success and failure alike.
                    commonShippingFragment.getActivity().runOnUiThread(new ShippingProgressRunnable(commonShippingFragment, 1));
                    if (success) {
                        List list = (List) ((f9_2) results[0]).e("shipsToCountries");
                        // The size check keeps the trailing-comma trim from failing, since an
                        // empty list would make substring(0, -1) throw. A null or empty list
                        // leaves shipsToCountries as it was.
                        if (list != null && list.size() > 0) {
                            Iterator iterator = list.iterator();
                            String countries = "";
                            while (iterator.hasNext()) {
                                countries = countries + ((r2_2) iterator.next()).toString() + ",";
                            }
                            // Each entry's toString gets a comma after it, and the last comma is
                            // cut: entries X and Y give "X,Y," and then "X,Y".
                            String countryList = countries.substring(0, countries.length() - 1);
                            MatkitApplication.instance.shipsToCountries = countryList;
                            if (commonShippingFragment.getActivity() != null) {
                                commonShippingFragment.getActivity().runOnUiThread(new ShippingCountriesRunnable(commonShippingFragment, countryList, 0));
                            }
                        }
                    } else if (commonShippingFragment.getActivity() != null) {
                        commonShippingFragment.getActivity().runOnUiThread(new ShippingErrorRunnable(commonShippingFragment, results, 0));
                    }
                }
                return;
            case 1:
                CommonShippingFragment commonShippingFragment2 = fragment;
                if (success) {
                    if (commonShippingFragment2.isLoggedIn()) {
                        ShopQueries.buildCheckoutQuery();
                        // No case 2 exists, so type 2 runs the default branch below and its result
                        // is treated as an address list.
                        ShopQueries.fetchRootQuery(commonShippingFragment2.getActivity(), new ShippingCountriesCallback(commonShippingFragment2, 2));
                    } else {
                        MatkitApplication.instance.checkoutSession.update((i5_2) results[0]);
                        if (commonShippingFragment2.getActivity() != null) {
                            commonShippingFragment2.getActivity().runOnUiThread(new ShippingProgressRunnable(commonShippingFragment2, 4));
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShippingEvent("shipping"));
                    }
                } else if (commonShippingFragment2.checkoutActivity != null) {
                    // A failure here posts ShippingProgressRunnable state 4, not an error runnable.
                    commonShippingFragment2.checkoutActivity.runOnUiThread(new ShippingProgressRunnable(commonShippingFragment2, 4));
                }
                return;
            default:
                CommonShippingFragment commonShippingFragment3 = fragment;
                // An empty list counts as a failure and posts error code 7. On failure, results[0]
                // is never cast because the success test short-circuits.
                if (success && !((List) results[0]).isEmpty()) {
                    commonShippingFragment3.applyAddress((e9_2) ((List) results[0]).get(0));
                } else if (commonShippingFragment3.getActivity() != null) {
                    commonShippingFragment3.getActivity().runOnUiThread(new ShippingErrorRunnable(commonShippingFragment3, results, 7));
                }
        }
    }
}
