package app.callbacks2;

import com.matkit.base.fragment.CommonShippingFragment;

/** ShippingProgressRunnable under the name ShippingCountriesCallback gives it. */
public final class ShippingStateRunnable extends ShippingProgressRunnable {
    public ShippingStateRunnable(CommonShippingFragment fragment, int state) {
        super(fragment, state);
    }
}
