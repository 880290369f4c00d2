// Stand-in for Bugsnag Android's OnErrorCallback (com.bugsnag.android.OnErrorCallback).
package com.bugsnag.android;

public interface OnErrorCallback {
    /** Returns false to drop the event. */
    boolean onError(Event event);
}
