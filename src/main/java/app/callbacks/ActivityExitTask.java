/*
 * Runnable that leaves the given activity when run: variant 0 calls finishAffinity, which also
 * finishes the activities below it in the task that share its affinity, and any other variant acts
 * like pressing back.
 */
package app.callbacks;

import android.app.Activity;

public final class ActivityExitTask implements Runnable {
  public final int variant;
  public final Activity activity;

    public ActivityExitTask(Activity activity, int variant) {
    this.variant = variant;
    this.activity = activity;
}

  @Override
  public final void run() {
    switch (this.variant)
    {
      case 0:
        this.activity.finishAffinity();
        return;
      default:
        Activity activity = this.activity;
        activity.onBackPressed();
    }
  }
}
