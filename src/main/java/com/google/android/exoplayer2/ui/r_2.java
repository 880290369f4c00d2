package com.google.android.exoplayer2.ui;

import android.view.View;

import com.matkit.base.util.MatkitAlertDialogBuilder;

/**
 * The OK button of the info dialog: closes the dialog. (The app's own listener; only its package
 * is a library's.)
 */
public final class r_2 implements View.OnClickListener {
    public final MatkitAlertDialogBuilder dialog;

    public r_2(MatkitAlertDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
