/*
 * The result is untyped, so implementations compare it to "OK" with equals, not ==.
 */
package app.callbacks;

/**
 * Hears the status of a finished step; "OK" means the step succeeded.
 */
public interface ResponseListener {
    void onResponse(Object result);
}
