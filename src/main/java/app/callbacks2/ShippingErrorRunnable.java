/*
 * Runs when a shipping request fails. It first ends the busy state through
 * ShippingProgressRunnable, then picks a message and shows it in an info dialog whose OK button
 * only closes it.
 */
package app.callbacks2;

import android.app.AlertDialog;

import app.R;

import com.matkit.base.fragment.CommonShippingFragment;

/**
 * Shows why a shipping request failed, on the UI thread, with the form usable again. The message is
 * the reply's (results[0]) when it brought one, else the one for code: 0 countries not loaded, 6
 * address incomplete, 7 no shipping rate, any other the address not saved.
 */
public final class ShippingErrorRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] results;
    public final int code;

    public ShippingErrorRunnable(CommonShippingFragment fragment, Object[] results, int code) {
        this.fragment = fragment;
        this.results = results;
        this.code = code;
    }

    @Override
    public void run() {
        new ShippingProgressRunnable(fragment, code).run();
        // Only a String first result is used. Any other type, or an empty or null array, falls
        // back to the code's message: for example, code 7 with results {404} shows the
        // no-shipping-rate text.
        String message = results != null && results.length > 0 && results[0] instanceof String ? (String) results[0]
                : fragment.getString(code == 0 ? R.string.application_alert_message_load_failed
                : code == 6 ? R.string.shipping_address_incomplete
                : code == 7 ? R.string.application_alert_message_checkout_no_shipping : R.string.shipping_address_not_saved);
        new AlertDialog.Builder(fragment.getActivity()).setTitle(R.string.alert_title_info).setMessage(message)
                .setPositiveButton(R.string.button_title_ok, null).show();
    }
}
