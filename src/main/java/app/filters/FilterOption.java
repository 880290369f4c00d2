/*
 * All four fields are final and set only by the constructor, so one FilterOption can be shared by
 * every page request of a list without copying.
 */
package app.filters;

/**
 * One filter the buyer picked for a product list. type "collection" narrows to a collection
 * (value is its id), "review_ratings" takes a rating range "x:y" or "x-y" as value (exact: only
 * that rating); any other type is sent as key=value.
 */
public class FilterOption {
    public final String type;
    public final String key;
    public final String value;
    public final boolean exact;

    public FilterOption(String type, String key, String value, boolean exact) {
        this.type = type;
        this.key = key;
        this.value = value;
        this.exact = exact;
    }
}
