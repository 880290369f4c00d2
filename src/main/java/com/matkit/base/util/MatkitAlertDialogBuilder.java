/*
 * Builds a dialog from the matkit_alert_dialog layout and fills the icon, title, message and both
 * buttons from the constructor arguments. Only the cancel button gets a click action here; callers
 * reach the confirm button through getConfirmButton to give it one.
 */
package com.matkit.base.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;

/**
 * The app's alert: an icon, a title, a message and up to two buttons. A button whose text is null
 * stays hidden, so a caller can set it up itself after show(); the cancel button closes the alert.
 */
public class MatkitAlertDialogBuilder extends Dialog {
    final Button confirmButton;

    /** iconTint is a colour resource for the icon, or -1 to keep the icon's own colours. */
    public MatkitAlertDialogBuilder(Context context, String title, String message, String confirmText,
                                    String cancelText, int icon, int iconTint) {
        super(context);
        // Must come before setContentView, because Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.matkit_alert_dialog);
        ImageView iconView = findViewById(R.id.alert_icon);
        iconView.setImageResource(icon);
        if (iconTint != -1) {
            // iconTint is read as a colour resource id, and any value other than -1 is looked up.
            iconView.setColorFilter(context.getResources().getColor(iconTint));
        }
        ((TextView) findViewById(R.id.alert_title)).setText(title);
        ((TextView) findViewById(R.id.alert_message)).setText(message);
        confirmButton = findViewById(R.id.alert_confirm);
        confirmButton.setText(confirmText);
        // GONE rather than INVISIBLE, so a hidden button takes up no space.
        confirmButton.setVisibility(confirmText == null ? View.GONE : View.VISIBLE);
        Button cancelButton = findViewById(R.id.alert_cancel);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(view -> dismiss());
    }

    public Button getConfirmButton() {
        return confirmButton;
    }
}
