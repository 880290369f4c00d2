/*
 * Immutable sort settings kept for every page of a list, so later pages keep the first page's
 * order; pageArgs sends a null sortKey as a null argument and reverse as given.
 */
package app.models;

/**
 * How a product list is ordered while it is paged: the storefront's sort key (e.g. PRICE, or null
 * for the shop's order) and whether the order is reversed.
 */
public class ListingOptions {
    public final String sortKey;
    public final boolean reverse;

    public ListingOptions(String sortKey, boolean reverse) {
        this.sortKey = sortKey;
        this.reverse = reverse;
    }
}
