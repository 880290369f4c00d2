/*
 * A runnable that writes to the fragment's points view. On success it formats the loyalty_points
 * string with fragment.customer.points; otherwise it shows the load-failed string.
 */
package loyalty;

import com.matkit.base.fragment.loyalty.LoyaltyLionFragment;

import app.R;

/**
 * On the loyalty screen: the customer's points, or that they could not be loaded.
 */
public final class LoyaltyResultRunnable implements Runnable {
    public final LoyaltyLionFragment fragment;
    public final boolean success;

    public LoyaltyResultRunnable(LoyaltyLionFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public void run() {
        // A successful run needs fragment.customer to be set already, because its points are read
        // here.
        if (success) {
            fragment.pointsView.setText(fragment.getString(R.string.loyalty_points, fragment.customer.points));
        } else {
            fragment.pointsView.setText(R.string.application_alert_message_load_failed);
        }
    }
}
