/*
 * Adapts a FlagResultCallback result to the UI thread. It posts a DialogResultRunnable carrying
 * the dialog, the success flag, the context, the result parameters and the stored flag to the main
 * looper. The dialog work therefore runs on the main thread, whichever thread reports the result.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.shopify.callbacks.FlagResultCallback;

public final class DialogResultTask implements FlagResultCallback {
    public final int variant;
    public final AlertDialog dialog;
    public final Context context;
    public final Boolean flag;

    @Override
    public final void onResult(boolean success, Object[] objArr) {
      // the variant picks which argument order is handed to DialogResultRunnable
      switch (this.variant) {
        case 0:
          AlertDialog dialog =
          this.dialog;
          Context context = this.context;
          Boolean bl = this.flag;
          new Handler(Looper.getMainLooper()).post(new DialogResultRunnable(dialog, success, context, objArr, bl));
          return;
        default:
          dialog = this.dialog;
          context = this.context;
          bl = this.flag;
          new Handler(Looper.getMainLooper()).post(new DialogResultRunnable(dialog, success, objArr, context, bl));
      }
  }

    /**
     * Variant 0 selects the overload that takes the context before the parameters; any other value
     * selects the overload that takes the parameters first.
     */
    public DialogResultTask(AlertDialog dialog, Context context, Boolean bl, int variant) {
    this.variant = variant;
    this.dialog = dialog;
    this.context = context;
    this.flag = bl;
}
}
