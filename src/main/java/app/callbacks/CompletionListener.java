/*
 * A single-method interface, so callers can pass a lambda that takes the success flag.
 */
package app.callbacks;

/**
 * Told once whether a load or save finished successfully.
 */
public interface CompletionListener {
    void onComplete(boolean success);
}
