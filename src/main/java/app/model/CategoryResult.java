/*
 * Immutable pair of collection id and title, handed to the category screen inside a UiTask by
 * CategoryResultHandler.
 */
package app.model;

/**
 * The category a list screen shows: the collection its products are filtered by, and its title.
 */
public class CategoryResult {
    public final String collectionId;
    public final String title;

    public CategoryResult(String collectionId, String title) {
        this.collectionId = collectionId;
        this.title = title;
    }
}
