package app.callbacks2;

import com.matkit.base.fragment.CommonShippingFragment;

/** ShippingProgressRunnable under the name the callbacks give it after a checkout update or a rate. */
public final class ShippingViewRunnable extends ShippingProgressRunnable {
    public ShippingViewRunnable(CommonShippingFragment fragment, int state) {
        super(fragment, state);
    }
}
