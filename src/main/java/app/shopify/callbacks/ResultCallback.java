package app.shopify.callbacks;

/**
 * The callback type most handlers take: a ResultCallback2 under the name they use.
 */
public interface ResultCallback extends ResultCallback2 {
}
