/*
 * Holds a single key; toString returns it unchanged, null included.
 */
package models;

/**
 * A sort order the review provider offers; the backend takes its key.
 */
public class ReviewSortKey {
    public String key;

    @Override
    public String toString() {
        return key;
    }
}
