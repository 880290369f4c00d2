/*
 * A click listener that holds the dialog builder it closes. A click dismisses through the builder,
 * and the clicked view is ignored.
 */
package app.callbacks;

import android.view.View;

import com.matkit.base.util.MatkitAlertDialogBuilder;

/**
 * The OK button of the info dialog: closes the dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final MatkitAlertDialogBuilder dialog;

    public DialogDismissListener(MatkitAlertDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
