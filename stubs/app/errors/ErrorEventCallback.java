// Stand-in for Bugsnag Android's OnErrorCallback, under the name the app gives it.
package app.errors;

public interface ErrorEventCallback {
    /** Returns false to drop the event. */
    boolean onError(com.bugsnag.android.d_2 event);
}
