/*
 * A mutable flag shared by reference between the code that starts a request and the code that
 * clears it.
 */
package app.callbacks;

/** Whether a request is in flight; DispatchRunnable type 6 clears it. */
public final class LoadingState {
    public boolean loading;
}
