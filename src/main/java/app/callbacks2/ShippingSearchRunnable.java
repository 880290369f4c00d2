/*
 * Sends a checkout address mutation built from a country code, the fragment's current checkout and
 * an address filter. The result goes through ShippingUiCallback type 3 to ShippingResultRunnable
 * type 2. A null term or a false flag reports error 6 instead.
 */
package app.callbacks2;

import com.matkit.base.fragment.CommonShippingFragment;
import com.matkit.base.util.AppUtils;
import com.shopify.buy3.b_2.i5_2;
import com.shopify.buy3.b_2.l5_2;

import app.shopify.callbacks.ShopQueries;

import queries.ShopifyFilter;

import support.FragmentNavigator;

import model.UserAccount;

/**
 * Runnable applying a shipping address mutation payload to the checkout.
 */
public final class ShippingSearchRunnable implements Runnable {

    public final CommonShippingFragment fragment;
    public final String searchTerm;
    public final boolean enabled;
    public final l5_2 filter;
    public final String countryCode;
    public final UserAccount account;
    public final Object[] results;

    public ShippingSearchRunnable(CommonShippingFragment commonShippingFragment, String searchTerm,
                                  boolean enabled, l5_2 filter, String countryCode, UserAccount userAccount,
                                  Object[] results) {
        fragment = commonShippingFragment;
        this.searchTerm = searchTerm;
        this.enabled = enabled;
        this.filter = filter;
        this.countryCode = countryCode;
        account = userAccount;
        this.results = results;
    }

    @Override
    public final void run() {
        CommonShippingFragment commonShippingFragment = fragment;
        String term = searchTerm;
        boolean isEnabled = enabled;
        l5_2 addressFilter = filter;
        String code = countryCode;
        UserAccount userAccount = account;
        Object[] payload = results;
        // Only null counts as missing, so an empty term with the flag set still sends the
        // mutation. The error is posted only while the fragment is attached.
        if (term == null || !isEnabled) {
            if (commonShippingFragment.getActivity() != null) {
                FragmentNavigator.postError(commonShippingFragment, payload, 6, commonShippingFragment.getActivity());
            }
            return;
        }
        // Read when the runnable runs, not when it was built, so a checkout replaced in between is
        // the one sent.
        i5_2 checkout = commonShippingFragment.checkout;
        ShopQueries.sendCheckoutMutation(com.shopify.buy3.b_2.a(AppUtils.queryDirectives(), new ShopifyFilter(code, checkout, addressFilter)), new ShippingUiCallback(commonShippingFragment, userAccount, 3));
    }
}
