package app.model;

import io.realm.annotations.PrimaryKey;

/**
 * A shop collection, shown as a category. Translation overwrites title and description in place.
 */
public class ProductCollection {
    @PrimaryKey
    public String id;
    public String title;
    public String description;

    public String getId() {
        return id;
    }
}
