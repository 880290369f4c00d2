/*
 * Base of the stored content types: id is the Realm primary key, and the setters let translation
 * write title and description into the same object.
 */
package app.model;

import io.realm.annotations.PrimaryKey;

/**
 * Stored content with a title and a description, which translation overwrites in place.
 */
public class ContentItem {
    @PrimaryKey
    public String id;
    public String title;
    public String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
