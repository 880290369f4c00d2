/*
 * A single shared instance with no state, passed where no one needs to learn that the token was
 * stored.
 */
package app.listeners;

/**
 * What AppUtils.saveAuthToken tells once the token is stored; DEFAULT tells nobody.
 */
public final class TokenCallbacks {
    public static final TokenCallbacks DEFAULT = new TokenCallbacks();
}
