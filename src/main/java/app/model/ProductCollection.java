/*
 * Adds only a getter for the inherited id, for code that reads a collection's id through a method.
 */
package app.model;

/**
 * A shop collection, shown as a category. Translation overwrites title and description in place.
 */
public class ProductCollection extends ContentItem {

    public String getId() {
        return id;
    }
}
