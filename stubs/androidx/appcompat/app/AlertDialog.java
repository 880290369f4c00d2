// Stand-in for AndroidX AppCompat (androidx.appcompat.app.AlertDialog): the platform AlertDialog.
package androidx.appcompat.app;

import android.content.Context;

/** Built directly (the platform's setTitle, setMessage, setButton, show), as no builder is called. */
public class AlertDialog extends android.app.AlertDialog {

    /**
     * This constructor is public here; AppCompat's AlertDialog constructors are protected.
     */
    public AlertDialog(Context context) {
        super(context);
    }
}
