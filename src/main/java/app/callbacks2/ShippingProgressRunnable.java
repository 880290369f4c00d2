/*
 * Reuses DispatchRunnable with a new RequestCallback for the fragment instead of repeating its
 * steps, so any change to how the busy state ends belongs there.
 */
package app.callbacks2;

import com.matkit.base.fragment.CommonShippingFragment;

/**
 * Ends the shipping form's busy state on the UI thread once a request is over, as DispatchRunnable
 * type 1 does: the progress view goes and the submit button works again.
 */
public class ShippingProgressRunnable implements Runnable {
    public final CommonShippingFragment fragment;

    /**
     * state is not stored: the step that ended (1 countries loaded, 4 address saved or not, 8 rate
     * applied) ends the same way.
     */
    public ShippingProgressRunnable(CommonShippingFragment fragment, int state) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new DispatchRunnable(new CommonShippingFragment.RequestCallback(fragment)).run();
    }
}
