/*
 * Immutable sort choice; pageArgs sends key as an enum value built from its toString(), and
 * descending as the reverse flag.
 */
package app.models;

/**
 * A sort order of product lists: the provider's sort key and the direction.
 */
public class SortOption {
    public final Object key;
    public final boolean descending;

    public SortOption(Object key, boolean descending) {
        this.key = key;
        this.descending = descending;
    }
}
