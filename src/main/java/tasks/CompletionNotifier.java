/*
 * A runnable that captures a flag and a listener, so a flag known on one thread reaches onComplete
 * on whichever thread the runnable is posted to.
 */
package tasks;

import app.callbacks.CompletionListener;

/** Tells the listener the flag; posted to run it on the main thread. */
public final class CompletionNotifier implements Runnable {
    public final boolean success;
    public final CompletionListener listener;

    public CompletionNotifier(boolean success, CompletionListener listener) {
        this.success = success;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete(success);
    }
}
