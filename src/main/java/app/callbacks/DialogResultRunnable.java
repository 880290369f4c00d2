/*
 * A Runnable built once a flag result is in and run on the main thread. It carries the outcome,
 * the context for any follow-up info dialog, and the result array a failure message is taken from.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;

import app.model.InfoMessage;

/**
 * Ends the dialog that waited for a flag result, on the main thread: the dialog is dismissed, and
 * when showError is set a failure's message (results[0]) is shown in the info dialog. The two
 * constructors are DialogResultTask's two argument orders; both end the same way.
 */
public final class DialogResultRunnable implements Runnable {
    public final AlertDialog dialog;
    public final boolean success;
    public final Context context;
    public final Object[] results;
    /**
     * Boxed, so a null counts as false in the check in run.
     */
    public final Boolean showError;

    public DialogResultRunnable(AlertDialog dialog, boolean success, Context context, Object[] results, Boolean showError) {
        this.dialog = dialog;
        this.success = success;
        this.context = context;
        this.results = results;
        this.showError = showError;
    }

    public DialogResultRunnable(AlertDialog dialog, boolean success, Object[] results, Context context, Boolean showError) {
        this(dialog, success, context, results, showError);
    }

    @Override
    public void run() {
        dialog.dismiss();
        // a failure may come without a message (onResult(false))
        if (!success && Boolean.TRUE.equals(showError) && results != null && results.length > 0) {
            // The message is String.valueOf of the first result, so a non-string value shows its
            // toString and a null element shows the text null.
            new UiTask(context, new InfoMessage(String.valueOf(results[0]))).run();
        }
    }
}
