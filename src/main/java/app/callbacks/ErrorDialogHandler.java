/*
 * Turns a failed load into a non-cancelable info dialog whose retry button runs the given
 * Runnable. The error itself is not read; only network availability picks between the load-failed
 * and no-internet messages.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;

import com.matkit.base.util.AppUtils;

import app.R;

/**
 * Shows a failed load in a dialog whose only button retries it. The attempt is not shown. Loads
 * fail on background threads too, so the dialog is shown on the main thread.
 */
public class ErrorDialogHandler {

    public void handleError(Activity owner, Exception error, int attempt, Runnable retry) {
        owner.runOnUiThread(() -> new AlertDialog.Builder(owner)
                .setTitle(R.string.alert_title_info)
                .setMessage(AppUtils.isNetworkAvailable(owner) ? R.string.application_alert_message_load_failed
                        : R.string.application_alert_message_no_internet_content)
                .setCancelable(false)
                .setPositiveButton(R.string.button_title_retry, (dialog, which) -> retry.run())
                .show());
    }
}
